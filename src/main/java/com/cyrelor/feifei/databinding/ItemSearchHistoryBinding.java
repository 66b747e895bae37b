package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cyrelor.feifei.R;

/**
 * 搜索历史列表项视图绑定类
 * 
 * 该类使用 ViewBinding 库为 item_search_history.xml 布局文件生成的视图绑定类。
 * 提供对布局中视图元素的类型安全访问，无需使用 findViewById 方法。
 */
public final class ItemSearchHistoryBinding implements ViewBinding {
  /**
   * 根视图，即整个布局的容器视图
   */
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * 搜索历史文本视图，即根视图本身
   */
  @NonNull
  public final AppCompatTextView text;

  /**
   * 私有构造函数，防止外部直接实例化
   * 
   * @param rootView 根视图
   * @param text 搜索历史文本视图
   */
  private ItemSearchHistoryBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  /**
   * 获取根视图
   * 
   * @return 返回布局的根视图对象
   */
  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  /**
   * 从现有视图绑定创建 ViewBinding 实例
   * 
   * @param rootView 需要绑定的根视图
   * @return 返回 ItemSearchHistoryBinding 实例，包含所有需要绑定的视图引用
   * @throws NullPointerException 如果 rootView 为 null 则抛出异常
   */
  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // This guards against null at runtime even though the parameter is marked @NonNull. The
    // message is only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so text and rootView are one object. A root that is not an
    // AppCompatTextView throws ClassCastException.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new ItemSearchHistoryBinding((AppCompatTextView) rootView, text);
  }

  /**
   * 从 LayoutInflater 创建 ItemSearchHistoryBinding 实例
   * 
   * @param inflater LayoutInflater 实例
   * @return 返回新创建的 ItemSearchHistoryBinding 实例
   */
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  /**
   * 从 LayoutInflater 创建 ItemSearchHistoryBinding 实例，并可选择将其添加到父容器中
   * 
   * @param inflater LayoutInflater 实例，用于创建 View
   * @param parent 可选的父容器 ViewGroup，新创建的 View 将添加到此容器中
   * @param attachToParent 是否将新创建的 View 添加到父容器中
   * @return 返回新创建的 ItemSearchHistoryBinding 实例
   */
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The addView below attaches the view at most once.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}

package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrelor.feifei.R;

/**
 * 搜索猜你喜欢列表项视图绑定类
 * 
 * 该类使用 ViewBinding 库为 item_search_guess.xml 布局文件生成的视图绑定类。
 * 提供对布局中视图元素的类型安全访问，无需使用 findViewById 方法。
 */
public final class ItemSearchGuessBinding implements ViewBinding {
  /**
   * 根视图，即整个布局的容器视图
   */
  @NonNull
  private final TextView rootView;

  /**
   * 猜你喜欢文本视图，即根视图本身
   */
  @NonNull
  public final TextView guessText;

  /**
   * 私有构造函数，防止外部直接实例化
   * 
   * @param rootView 根视图
   * @param guessText 猜你喜欢文本视图
   */
  private ItemSearchGuessBinding(@NonNull TextView rootView, @NonNull TextView guessText) {
    this.rootView = rootView;
    this.guessText = guessText;
  }

  /**
   * 获取根视图
   * 
   * @return 返回布局的根视图对象
   */
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * 从现有视图绑定创建 ViewBinding 实例
   * 
   * @param rootView 需要绑定的根视图
   * @return 返回 ItemSearchGuessBinding 实例，包含所有需要绑定的视图引用
   * @throws NullPointerException 如果 rootView 为 null 则抛出异常
   */
  @NonNull
  public static ItemSearchGuessBinding bind(@NonNull View rootView) {
    // This is a runtime check for callers that ignore @NonNull. The message holds only the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the text view itself, so guessText and rootView are the same object. A
    // root that is not a TextView throws ClassCastException.
    TextView guessText = (TextView) rootView;

    return new ItemSearchGuessBinding((TextView) rootView, guessText);
  }

  /**
   * 从 LayoutInflater 创建 ItemSearchGuessBinding 实例
   * 
   * @param inflater LayoutInflater 实例
   * @return 返回新创建的 ItemSearchGuessBinding 实例
   */
  @NonNull
  public static ItemSearchGuessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  /**
   * 从 LayoutInflater 创建 ItemSearchGuessBinding 实例，并可选择将其添加到父容器中
   * 
   * @param inflater LayoutInflater 实例，用于创建 View
   * @param parent 可选的父容器 ViewGroup，新创建的 View 将添加到此容器中
   * @param attachToParent 是否将新创建的 View 添加到父容器中
   * @return 返回新创建的 ItemSearchGuessBinding 实例
   */
  @NonNull
  public static ItemSearchGuessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The addView below attaches the view exactly once.
    View root = inflater.inflate(R.layout.item_search_guess, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}

package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

/**
 * 搜索发现列表项视图绑定类
 * 
 * 该类使用 ViewBinding 提供对 item_search_discover.xml 布局文件的类型安全访问。
 * 包含排名索引和标题文本。
 */
public final class ItemSearchDiscoverBinding implements ViewBinding {
  /**
   * 根视图，即整个布局的容器视图
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 排名索引文本视图
   */
  @NonNull
  public final AppCompatTextView textIndex;

  /**
   * 标题文本视图
   */
  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * 私有构造函数，防止外部直接实例化
   * 
   * @param rootView 根视图
   * @param textIndex 排名索引文本视图
   * @param textTitle 标题文本视图
   */
  private ItemSearchDiscoverBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textIndex, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.textIndex = textIndex;
    this.textTitle = textTitle;
  }

  /**
   * 获取根视图
   * 
   * @return 返回布局的根视图对象
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 从现有视图绑定创建 ViewBinding 实例
   * 
   * @param rootView 需要绑定的根视图
   * @return 返回 ItemSearchDiscoverBinding 实例，包含所有需要绑定的视图引用
   * @throws NullPointerException 如果找不到所需的视图ID则抛出异常
   */
  @NonNull
  public static ItemSearchDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id naming the first
    // missing view. text_index is checked before text_title.
    missingId: {
      id = R.id.text_index;
      AppCompatTextView textIndex = ViewBindings.findChildViewById(rootView, id);
      if (textIndex == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // This is reached only when both views were found. It throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemSearchDiscoverBinding((LinearLayout) rootView, textIndex, textTitle);
    }
    // This runs only after a break, and id still holds the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * 从 LayoutInflater 创建 ItemSearchDiscoverBinding 实例
   * 
   * @param inflater LayoutInflater 实例
   * @return 返回新创建的 ItemSearchDiscoverBinding 实例
   */
  @NonNull
  public static ItemSearchDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against one.
    return inflate(inflater, null, false);
  }

  /**
   * 从 LayoutInflater 创建 ItemSearchDiscoverBinding 实例，并可选择将其添加到父容器中
   * 
   * @param inflater LayoutInflater 实例，用于创建 View
   * @param parent 可选的父容器 ViewGroup，新创建的 View 将添加到此容器中
   * @param attachToParent 是否将新创建的 View 添加到父容器中
   * @return 返回新创建的 ItemSearchDiscoverBinding 实例
   */
  @NonNull
  public static ItemSearchDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below so the view is added at
    // most once.
    View root = inflater.inflate(R.layout.item_search_discover, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}

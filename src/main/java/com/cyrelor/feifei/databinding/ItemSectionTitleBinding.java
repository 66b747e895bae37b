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
 * 区域标题列表项视图绑定类
 * 
 * 该类使用 ViewBinding 库为 item_section_title.xml 布局文件生成的视图绑定类。
 * 提供对布局中视图元素的类型安全访问，无需使用 findViewById 方法。
 * 
 * 该布局是一个简单的文本视图，用于显示区域标题。
 */
public final class ItemSectionTitleBinding implements ViewBinding {
  /**
   * 根视图，也是整个布局的容器视图
   * 类型为 AppCompatTextView
   */
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * 区域标题文本视图，即根视图本身
   */
  @NonNull
  public final AppCompatTextView sectionTitle;

  /**
   * 私有构造函数，防止外部直接实例化
   * 
   * @param rootView 根视图
   * @param sectionTitle 区域标题文本视图
   */
  private ItemSectionTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView sectionTitle) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
  }

  /**
   * 获取根视图
   * 
   * @return 返回布局的根视图对象，作为 AppCompatTextView 类型
   */
  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  /**
   * 从现有视图绑定创建 ViewBinding 实例
   * 
   * @param rootView 需要绑定的根视图，应该是一个 AppCompatTextView
   * @return 返回 ItemSectionTitleBinding 实例，包含所有需要绑定的视图引用
   * @throws NullPointerException 如果 rootView 为 null 则抛出异常
   */
  @NonNull
  public static ItemSectionTitleBinding bind(@NonNull View rootView) {
    // This is a runtime guard for callers that pass null despite @NonNull. The message holds only
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // 在这个简单的布局中，根视图本身就是我们需要的 TextView
    // 所以我们可以直接将其转换为 AppCompatTextView
    AppCompatTextView sectionTitle = (AppCompatTextView) rootView;

    // Both fields hold the same widget, so a change made through sectionTitle also shows through
    // getRoot().
    return new ItemSectionTitleBinding((AppCompatTextView) rootView, sectionTitle);
  }

  /**
   * 从 LayoutInflater 创建 ItemSectionTitleBinding 实例
   * 
   * 这是一个便捷方法，调用完整的 inflate 方法，不将视图附加到父容器
   * 
   * @param inflater LayoutInflater 实例
   * @return 返回新创建的 ItemSectionTitleBinding 实例
   */
  @NonNull
  public static ItemSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  /**
   * 从 LayoutInflater 创建 ItemSectionTitleBinding 实例，并可选择将其添加到父容器中
   * 
   * 该方法会：
   * 1. 使用提供的 inflater 加载布局
   * 2. 根据 attachToParent 参数决定是否将视图添加到父容器
   * 3. 创建并返回 ItemSectionTitleBinding 实例
   * 
   * @param inflater LayoutInflater 实例，用于创建 View
   * @param parent 可选的父容器 ViewGroup，新创建的 View 将添加到此容器中
   * @param attachToParent 是否将新创建的 View 添加到父容器中
   * @return 返回新创建的 ItemSectionTitleBinding 实例
   */
  @NonNull
  public static ItemSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // 加载 item_section_title 布局
    View root = inflater.inflate(R.layout.item_section_title, parent, false);
    // 如果需要，将视图添加到父容器
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException. The
      // inflate call above never attaches, so the view is added only here.
      parent.addView(root);
    }
    // 使用加载的视图创建并返回绑定实例
    return bind(root);
  }
}

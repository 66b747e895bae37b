package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

/**
 * 奖励记录列表项视图绑定类（完整版本）
 * 
 * 该类使用 ViewBinding 库为 item_reward_record.xml 布局文件提供类型安全的视图访问。
 * 包含用户信息文本视图。
 */
public final class ItemRewardRecordBinding implements ViewBinding {
  
  /**
   * 根视图，即整个列表项的容器
   * 类型为 LinearLayout
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 用户信息文本视图
   */
  @NonNull
  public final TextView textUserInfo;

  /**
   * 私有构造函数，通过静态方法创建实例
   * 
   * @param rootView 根视图，包含整个列表项的布局
   * @param textUserInfo 用户信息文本视图的引用
   */
  private ItemRewardRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textUserInfo) {
    // The constructor does no checks; only bind() creates instances, and it never passes a null
    // view.
    this.rootView = rootView;
    this.textUserInfo = textUserInfo;
  }

  /**
   * 获取根视图
   * 
   * @return 返回整个列表项的根视图 LinearLayout 实例
   * @implNote 实现 ViewBinding 接口的核心方法，用于获取根视图引用
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 从已有的视图创建 ItemRewardRecordBinding 实例
   * 
   * 该方法用于将 ViewBinding 绑定到已经存在的视图上。
   * 
   * @param rootView 列表项的根视图，应为 LinearLayout
   * @return 返回绑定后的 ItemRewardRecordBinding 实例
   * @throws NullPointerException 当找不到所需的子视图时抛出
   */
  @NonNull
  public static ItemRewardRecordBinding bind(@NonNull View rootView) {

    // 根据视图 ID 查找用户信息文本视图
    int id = R.id.text_user_info;
    // The search covers only views below rootView, and a missing view comes back as null rather
    // than throwing.
    TextView textUserInfo = ViewBindings.findChildViewById(rootView, id);
    if (textUserInfo == null) {
      // The resource name is looked up only on failure, so the message names the missing view
      // instead of a raw integer ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This throws ClassCastException if the root is not a LinearLayout, even though the child view
    // was found.
    return new ItemRewardRecordBinding((LinearLayout) rootView, textUserInfo);
  }

  /**
   * 从布局文件膨胀创建 ItemRewardRecordBinding 实例
   * 
   * 该方法使用提供的 LayoutInflater 从 item_reward_record.xml 布局文件创建新的视图。
   * 
   * @param inflater 用于膨胀布局的 LayoutInflater 实例
   * @return 返回新创建的 ItemRewardRecordBinding 实例
   * @implNote 作为重载方法的便捷方式，不将视图附加到父容器
   */
  @NonNull
  public static ItemRewardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root view's layout attributes have nothing to resolve against when
    // the view is inflated.
    return inflate(inflater, null, false);
  }

  /**
   * 从布局文件膨胀创建 ItemRewardRecordBinding 实例
   * 
   * 该方法使用提供的 LayoutInflater 从 item_reward_record.xml 布局文件创建新的视图，
   * 并可选择是否将其附加到指定的父容器中。
   * 
   * @param inflater 用于膨胀布局的 LayoutInflater 实例
   * @param parent 可选的父容器 ViewGroup，如果 attachToParent 为 true 则将新视图添加到此容器
   * @param attachToParent 是否将新创建的视图附加到 parent 容器中
   * @return 返回新创建的 ItemRewardRecordBinding 实例
   */
  @NonNull
  public static ItemRewardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it. The view is attached below, so
    // addView runs at most once.
    View root = inflater.inflate(R.layout.item_reward_record, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before any
      // binding exists.
      parent.addView(root);
    }
    return bind(root);
  }
}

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
 * 简化版奖励记录项视图绑定类
 * 
 * 该类使用 ViewBinding 库为 item_reward_record_simple.xml 布局文件提供类型安全的视图访问。
 * 只包含用户信息文本视图。
 * 
 * 主要功能：
 * - 提供用户信息文本视图的直接访问
 * - 支持从布局膨胀和视图绑定两种方式创建实例
 */
public final class ItemRewardRecordSimpleBinding implements ViewBinding {
  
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
  private ItemRewardRecordSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textUserInfo) {
    // The constructor does no checks; only bind() creates instances, and bind() already throws if
    // the view is missing.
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
   * 从已有的视图创建 ItemRewardRecordSimpleBinding 实例
   * 
   * 该方法用于将 ViewBinding 绑定到已经存在的视图上。
   * 
   * @param rootView 列表项的根视图，应为 LinearLayout
   * @return 返回绑定后的 ItemRewardRecordSimpleBinding 实例
   * @throws NullPointerException 当找不到所需的子视图时抛出
   */
  @NonNull
  public static ItemRewardRecordSimpleBinding bind(@NonNull View rootView) {

    // 根据视图 ID 查找用户信息文本视图
    int id = R.id.text_user_info;
    // Only descendants of rootView are searched. If the layout loses text_user_info, this returns
    // null and the throw below runs.
    TextView textUserInfo = ViewBindings.findChildViewById(rootView, id);
    if (textUserInfo == null) {
      // The ID is turned into a readable name only on this error path, so the exception names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
    return new ItemRewardRecordSimpleBinding((LinearLayout) rootView, textUserInfo);
  }

  /**
   * 从布局文件膨胀创建 ItemRewardRecordSimpleBinding 实例
   * 
   * 该方法使用提供的 LayoutInflater 从 item_reward_record_simple.xml 布局文件创建新的视图。
   * 
   * @param inflater 用于膨胀布局的 LayoutInflater 实例
   * @return 返回新创建的 ItemRewardRecordSimpleBinding 实例
   * @implNote 作为重载方法的便捷方式，不将视图附加到父容器
   */
  @NonNull
  public static ItemRewardRecordSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  /**
   * 从布局文件膨胀创建 ItemRewardRecordSimpleBinding 实例
   * 
   * 该方法使用提供的 LayoutInflater 从 item_reward_record_simple.xml 布局文件创建新的视图，
   * 并可选择是否将其附加到指定的父容器中。
   * 
   * @param inflater 用于膨胀布局的 LayoutInflater 实例
   * @param parent 可选的父容器 ViewGroup，如果 attachToParent 为 true 则将新视图添加到此容器
   * @param attachToParent 是否将新创建的视图附加到 parent 容器中
   * @return 返回新创建的 ItemRewardRecordSimpleBinding 实例
   */
  @NonNull
  public static ItemRewardRecordSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching is done by the addView below, so the
    // view is added once.
    View root = inflater.inflate(R.layout.item_reward_record_simple, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}

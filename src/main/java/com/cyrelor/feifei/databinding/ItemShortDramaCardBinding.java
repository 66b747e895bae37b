package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

/**
 * 短剧卡片视图绑定类
 * 
 * 该类使用 ViewBinding 库为 item_short_drama_card.xml 布局文件提供类型安全的视图访问。
 * 用于短剧卡片，包括视频缩略图、播放按钮、标题、作者、评分等。
 * 
 * 布局结构包含以下主要元素：
 * - 视频缩略图
 * - 播放按钮
 * - VIP 标签
 * - 播放量标签
 * - 评分标签和星级图标
 * - 标题文本
 * - 作者文本
 */
public final class ItemShortDramaCardBinding implements ViewBinding {
  
  /**
   * 根视图，即整个卡片的 CardView 容器
   */
  @NonNull
  private final CardView rootView;

  /**
   * 播放按钮图标视图
   */
  @NonNull
  public final ImageView ivPlayButton;

  /**
   * 评分星星图标视图
   */
  @NonNull
  public final ImageView ivStar;

  /**
   * 视频缩略图视图
   */
  @NonNull
  public final ImageView ivVideoThumbnail;

  /**
   * 作者信息文本视图
   */
  @NonNull
  public final TextView tvAuthor;

  /**
   * 短剧标题文本视图
   */
  @NonNull
  public final TextView tvDramaTitle;

  /**
   * 评分文本视图
   */
  @NonNull
  public final TextView tvRating;

  /**
   * 播放量文本视图
   */
  @NonNull
  public final TextView tvViewCount;

  /**
   * VIP 标签文本视图
   */
  @NonNull
  public final TextView tvVipTag;

  /**
   * 私有构造函数，通过静态方法创建实例
   * 
   * @param rootView 根视图，包含整个卡片的布局
   * @param ivPlayButton 播放按钮图标视图的引用
   * @param ivStar 评分星星图标视图的引用
   * @param ivVideoThumbnail 视频缩略图视图的引用
   * @param tvAuthor 作者文本视图的引用
   * @param tvDramaTitle 短剧标题文本视图的引用
   * @param tvRating 评分文本视图的引用
   * @param tvViewCount 播放量文本视图的引用
   * @param tvVipTag VIP标签文本视图的引用
   */
  private ItemShortDramaCardBinding(@NonNull CardView rootView, @NonNull ImageView ivPlayButton,
      @NonNull ImageView ivStar, @NonNull ImageView ivVideoThumbnail, @NonNull TextView tvAuthor,
      @NonNull TextView tvDramaTitle, @NonNull TextView tvRating, @NonNull TextView tvViewCount,
      @NonNull TextView tvVipTag) {
    // No field is checked here. Nulls are kept out only because bind() exits through the throw
    // before building an instance.
    this.rootView = rootView;
    this.ivPlayButton = ivPlayButton;
    this.ivStar = ivStar;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.tvAuthor = tvAuthor;
    this.tvDramaTitle = tvDramaTitle;
    this.tvRating = tvRating;
    this.tvViewCount = tvViewCount;
    this.tvVipTag = tvVipTag;
  }

  /**
   * 获取根视图
   * 
   * @return 返回整个卡片的根视图 CardView 实例
   * @implNote 实现 ViewBinding 接口的核心方法，用于获取根视图引用
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * 从已有的视图创建 ItemShortDramaCardBinding 实例
   * 
   * 该方法用于将 ViewBinding 绑定到已经存在的视图上。
   * 
   * @param rootView 卡片的根视图，应为 CardView
   * @return 返回绑定后的 ItemShortDramaCardBinding 实例
   * @throws NullPointerException 当找不到所需的子视图时抛出，
   *                             表示布局中缺少必要的视图元素
   */
  @NonNull
  public static ItemShortDramaCardBinding bind(@NonNull View rootView) {
    // 根据视图 ID 查找子视图
    int id;
    // Each step writes its ID before the lookup, so a break leaves id naming the first missing
    // view. The order is play button, star, thumbnail, author, title, rating, view count, then VIP
    // tag. Reordering these steps changes which ID an error reports when several views are
    // missing.
    missingId: {
      // 查找播放按钮图标
      id = R.id.iv_play_button;
      // Only views below rootView are searched. A view missing from the layout comes back as null
      // and ends the block.
      ImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      // 查找评分星星图标
      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      // 查找视频缩略图
      id = R.id.iv_video_thumbnail;
      ImageView ivVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumbnail == null) {
        break missingId;
      }

      // 查找作者信息文本
      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      // 查找短剧标题文本
      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      // 查找评分文本
      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // 查找播放量文本
      id = R.id.tv_view_count;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // 查找 VIP 标签文本
      id = R.id.tv_vip_tag;
      TextView tvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      // 所有视图都找到后，创建并返回绑定实例
      return new ItemShortDramaCardBinding((CardView) rootView, ivPlayButton, ivStar, ivVideoThumbnail,
          tvAuthor, tvDramaTitle, tvRating, tvViewCount, tvVipTag);
    }
    // 如果某个视图缺失，抛出异常
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is thrown at bind time if the layout loses any of the eight IDs, so
    // callers see it when the card is created, not later when the field is used. The (CardView)
    // cast in the return above likewise throws ClassCastException for any other root type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * 从布局文件膨胀创建 ItemShortDramaCardBinding 实例
   * 
   * 该方法使用提供的 LayoutInflater 从 item_short_drama_card.xml 布局文件创建新的视图。
   * 
   * @param inflater 用于膨胀布局的 LayoutInflater 实例
   * @return 返回新创建的 ItemShortDramaCardBinding 实例
   * @implNote 作为重载方法的便捷方式，不将视图附加到父容器
   */
  @NonNull
  public static ItemShortDramaCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card's layout attributes are not resolved against one.
    return inflate(inflater, null, false);
  }

  /**
   * 从布局文件膨胀创建 ItemShortDramaCardBinding 实例
   * 
   * 该方法使用提供的 LayoutInflater 从 item_short_drama_card.xml 布局文件创建新的视图，
   * 并可选择是否将其附加到指定的父容器中。
   * 
   * @param inflater 用于膨胀布局的 LayoutInflater 实例
   * @param parent 可选的父容器 ViewGroup，如果 attachToParent 为 true，则将新视图添加到此容器中
   * @param attachToParent 是否将新创建的视图附加到 parent 容器中
   * @return 返回新创建的 ItemShortDramaCardBinding 实例
   */
  @NonNull
  public static ItemShortDramaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it. Attaching is done by the
    // addView below, so the card is never added twice.
    View root = inflater.inflate(R.layout.item_short_drama_card, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before
      // bind() runs.
      parent.addView(root);
    }
    return bind(root);
  }
}

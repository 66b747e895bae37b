/*
 * Starts Glide image loads into an ImageView with center-crop and a per-kind drawable used both as
 * the placeholder and as the error image. Each Context overload first drops the request for a null
 * context or a finishing Activity. Each View overload only rejects a null view and lets Glide
 * scope the request to that view. The methods are static and share no state. Some list-icon
 * variants also set a disk cache strategy, and two overloads take a resource id instead of a URL.
 */
package com.cyrelor.feifei.utils.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrelor.feifei.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载工具类
 */
public class GlideUtil
{


    /**
     * 加载图片
     *
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public static void load(Context context,String imgUrl,ImageView imageView){
        // A null context returns before Glide is touched, so the view keeps whatever it already
        // showed; the same guard opens each Context overload below.
        if (context==null){
            return;
        }
        // Only an Activity can be checked for finishing; an application or other non-Activity
        // Context passes straight through to Glide.
        if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                return;
            }
        }
        // centerCrop fills the view and trims the overflow. default_linear shows while loading and
        // on failure, and since no fallback is set, a null imgUrl also ends on it.
        Glide.with(context).load(imgUrl).centerCrop().placeholder(R.mipmap.default_linear).error(R.mipmap.default_linear).into(imageView);
    }

    /**
     * Cancels any load pending on imageView and frees what Glide held for it, so a reused view
     * does not later receive an image from an earlier request.
     */
    public static void clear(Context context,ImageView imageView){
        Glide.with(context).clear(imageView);
    }


    /**
     * 加载头像
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public static void loadHead(Context context,String imgUrl,ImageView imageView){
        if (context==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                return;
            }
        }
        // Same flow as load, with default_icon as the placeholder and error image; for example, a
        // broken avatar URL shows default_icon.
        Glide.with(context).load(imgUrl).centerCrop().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(imageView);
    }
    /**
     * 加载线性图片
     */
    public static void loadLiner(Context context,String imgUrl,ImageView imageView){
        if (context==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                return;
            }
        }
        Glide.with(context).load(imgUrl).centerCrop().placeholder(R.mipmap.default_linear).error(R.mipmap.default_linear).into(imageView);
    }

    /**
     * 加载列表图标大图
     */
    public static void loadListIcon(Context context,String imgUrl,ImageView imageView){
        if (context==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                return;
            }
        }
        // DiskCacheStrategy.ALL keeps both the downloaded source and the cropped result on disk,
        // so a repeat request for the same URL at the same size can skip the network and the crop;
        // the memory cache stays on.
        Glide.with(context).load(imgUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)  //是否禁用内存缓存功能
                .placeholder(R.mipmap.default_listiconbig).error(R.mipmap.default_listiconbig).into(imageView);
    }

    /**
     * 加载列表图标大图
     */
    public static void loadListIconBig(Context context,String imgUrl,ImageView imageView){
        if (context==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                return;
            }
        }
        // Unlike loadListIcon, this keeps Glide's default disk caching and uses default_listicon.
        Glide.with(context).load(imgUrl).centerCrop().placeholder(R.mipmap.default_listicon).error(R.mipmap.default_listicon).into(imageView);
    }

    /**
     * 加载列表图标小图
     */
    public static void loadListSmall(Context context,String imgUrl,ImageView imageView){
        if (context==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                return;
            }
        }
        Glide.with(context).load(imgUrl).centerCrop().placeholder(R.mipmap.default_listsmall).error(R.mipmap.default_listsmall).into(imageView);
    }




    /**=================================================================================**/



    /**
     * 加载图片
     *
     * @param view
     * @param imgUrl
     * @param imageView
     */
    public static void load(View view,String imgUrl,ImageView imageView){
        // View overloads skip the finishing check. Glide.with(view) ties the request to the
        // fragment or activity holding the view, so it is paused and cleared along with that host.
        if (view==null){
            return;
        }
        Glide.with(view).load(imgUrl).centerCrop().placeholder(R.mipmap.default_linear).error(R.mipmap.default_linear).into(imageView);
    }

    /**
     * 加载头像
     * @param view
     * @param imgUrl
     * @param imageView
     */
    public static void loadHead(View view, String imgUrl, ImageView imageView){
        if (view==null){
            return;
        }
        Glide.with(view).load(imgUrl).centerCrop().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(imageView);
    }
    /**
     * 加载线性图片
     */
    public static void loadLiner(View view,String imgUrl,ImageView imageView){
        if (view==null){
            return;
        }
        Glide.with(view).load(imgUrl).centerCrop().placeholder(R.mipmap.default_linear).error(R.mipmap.default_linear).into(imageView);
    }


    /**
     * 加载列表图标大图
     */
    public static void loadListIconBig(View view,String imgUrl,ImageView imageView){
        if (view==null){
            return;
        }
        // This View form adds DiskCacheStrategy.ALL, which the Context form of loadListIconBig
        // does not.
        Glide.with(view).load(imgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_listicon).error(R.mipmap.default_listicon).into(imageView);
    }

    /**
     * 加载列表图标小图
     */
    public static void loadListSmall(View view,String imgUrl,ImageView imageView){
        if (view==null){
            return;
        }
        Glide.with(view).load(imgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_listsmall).error(R.mipmap.default_listsmall).into(imageView);
    }


    /**
     * 加载列表图标大图
     */
    public static void loadListIcon(View view,String imgUrl,ImageView imageView){
        if (view==null){
            return;
        }
        Glide.with(view).load(imgUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)  //是否禁用内存缓存功能
                .placeholder(R.mipmap.default_listiconbig).error(R.mipmap.default_listiconbig).into(imageView);
    }


    /**
     * 加载列表图标大图
     */
    public static void loadListIconBig(Context context,int imgFile,ImageView imageView){
        if (context==null){
            return;
        }
        if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                return;
            }
        }
        // Boxing imgFile into an Integer makes Glide read it as an Android resource id rather than
        // a URL, so a local drawable goes through the same crop and placeholder path.
        Glide.with(context).load(Integer.valueOf(imgFile)).centerCrop().placeholder(R.mipmap.default_listicon).error(R.mipmap.default_listicon).into(imageView);
    }


    /**
     * 加载列表图标大图
     */
    public static void loadListIconBig(View view,int imgFile,ImageView imageView){
        if (view==null){
            return;
        }

        // Same resource-id load scoped to the view; only a null view is rejected.
        Glide.with(view).load(Integer.valueOf(imgFile)).centerCrop().placeholder(R.mipmap.default_listicon).error(R.mipmap.default_listicon).into(imageView);
    }

}

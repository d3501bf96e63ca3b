/*
 * Screen helpers shared by many pages: a login gate that opens LoginActivity, a phone-number check
 * that toasts its complaint, RecyclerView setup, the level badge chosen for members and sellers,
 * and a back-to-top button that follows scrolling. The badge rule lives in getLevelDrawable, which
 * the seller list and setUserLevel share. The family list uses a simpler rule with no shop-owner
 * badge.
 */
package com.valvitor.mmbs.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.user.LoginActivity;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.bean.Seller;

import java.util.List;

public class UiUtils {
    /**
     * Whether a user is logged in; if not, the login screen opens.
     */
    public static boolean checkUserLogin(Context context) {
        if (SessionUtil.getInstance().isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an activity needs a new task, or the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * Whether the field holds a mainland mobile number (11 digits starting with 1); says what is
     * wrong if not.
     */
    public static boolean checkETPhone(EditText editText) {
        String phone = editText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.error("请输入手机号");
            return false;
        }
        // matches must cover the whole string, so 13800000001 passes, while 1380000000 (ten
        // digits) and 23800000001 fail.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.error("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static void configRecycleView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // The short form assumes a fixed size.
        configRecycleView(recyclerView, layoutManager, true);
    }

    /**
     * hasFixedSize: the list's own size doesn't change with its items.
     */
    public static void configRecycleView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, boolean hasFixedSize) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    /**
     * Only isSeller decides here, so a family member never gets the shop-owner badge. The list is
     * changed in place and returned, and a null list is returned as null.
     */
    public static List<Family.DatasEntity> setLevelDrawableRes(List<Family.DatasEntity> list, Context context) {
        if (list != null) {
            for (Family.DatasEntity item : list) {
                item.levelDrawable = item.isSeller == 1 ? R.drawable.util_level_seller : R.drawable.util_level_member;
            }
        }
        return list;
    }

    public static List<Seller> setLevelSellerDrawableRes(List<Seller> list, Context context) {
        if (list != null) {
            for (Seller item : list) {
                item.levelDrawable = getLevelDrawable(item.memberType, item.sellerType, item.isSeller);
            }
        }
        return list;
    }

    public static void setUserLevel(int memberType, int sellerType, int isSeller, ImageView imageView, Context context) {
        imageView.setImageResource(getLevelDrawable(memberType, sellerType, isSeller));
    }

    /**
     * Shop owners (member type 4, or seller type 1) first, then other sellers, then members.
     */
    private static int getLevelDrawable(int memberType, int sellerType, int isSeller) {
        // && binds tighter than ||, so member type 4 is enough on its own: memberType 4,
        // sellerType 0, isSeller 0 gives the shop-owner badge.
        if (memberType == 4 || isSeller == 1 && sellerType == 1) {
            return R.drawable.util_level_shopkeeper;
        }
        return isSeller == 1 ? R.drawable.util_level_seller : R.drawable.util_level_member;
    }

    public static void setRVScrollFab(RecyclerView recyclerView, ImageView fab) {
        setRVScrollFab(recyclerView, fab, 1);
    }

    /**
     * Shows the fab once the first visible item is at showAfterPosition or beyond; tapping it goes
     * back to the top.
     */
    public static void setRVScrollFab(final RecyclerView recyclerView, final ImageView fab, final int showAfterPosition) {
        // The fab stays hidden until scrolling reaches showAfterPosition.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(v -> {
            // scrollToPosition jumps without animation, and the fab is hidden at once instead of
            // waiting for a scroll callback.
            recyclerView.scrollToPosition(0);
            fab.setVisibility(View.GONE);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The first laid-out child can be partly off screen. An empty list counts as
                // position 0, and a child with no adapter position gives -1, which also hides the
                // fab. With the default showAfterPosition of 1, the fab appears once item 0 has
                // scrolled out.
                View first = rv.getChildAt(0);
                int position = first == null ? 0 : rv.getChildAdapterPosition(first);
                fab.setVisibility(position >= showAfterPosition ? View.VISIBLE : View.GONE);
            }
        });
    }
}

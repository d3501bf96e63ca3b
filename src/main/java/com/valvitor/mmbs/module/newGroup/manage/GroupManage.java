/*
 * Static helpers behind the post screens' actions: toggling likes, posting and deleting comments,
 * saving post images to the gallery, sharing posts, and opening like lists and detail screens. A
 * single IGroupService created at class load backs every request, which is sent through APIManager
 * with BaseRequestListener callbacks. A changed post is broadcast on the default EventBus as
 * MsgGroup action 1, and list screens such as GroupListFragment replace their copy of it. Saving
 * and sharing images go through DownloadManage.downloadFiles; saving first requests storage
 * permissions.
 */
package com.valvitor.mmbs.module.newGroup.manage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.mmbs.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.mmbs.module.newGroup.activity.LikeActivity;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.dialog.GroupCommentDialog;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.module.newGroup.model.body.CommentGroupBody;
import com.valvitor.mmbs.module.newGroup.msg.MsgGroup;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.ShareManager;
import com.valvitor.mmbs.shared.util.PermissionsUtils;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 分享的逻辑
 */

public class GroupManage {
    private static String sPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
    /**
     * One service instance is shared by all the static methods.
     */
    private static IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

    /**-------------------------------------喜欢-----------------------------------------------*/
    /**
     * 喜欢,刷新中时不请求，避免重复点击
     */
    public static void like(Context context, GroupItem item, SwipeRefreshLayout refreshLayout) {

        // Returns when checkUserLogin reports no logged-in user, and also while the list is
        // refreshing.
        if (!UiUtils.checkUserLogin(context) || refreshLayout.isRefreshing()) {
            return;
        }
        // The endpoint follows the current state: a liked post is sent to "posts/cancelPraise", an
        // unliked one to "posts/addPraise".
        String url = item.isLike() ? "posts/cancelPraise" : "posts/addPraise";
        APIManager.startRequest(mService.likeClick(url,item.postId,item.memberId).delay(888, TimeUnit.MILLISECONDS), new BaseRequestListener<JSONObject>(refreshLayout) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The item is flipped locally only after the server succeeds, then broadcast, so
                // receivers get this same updated object.
                item.likeChange();
                EventBus.getDefault().post(new MsgGroup(1, item));
            }
        });
    }




    /**-----------------------------发表评论--------------------------------------*/
    public static io.reactivex.Observable<RequestResult<GroupItem.CommentBeansEntity>> getCommentGroupObservable(CommentGroupBody commentGroupBody) {
        return mService.commentGroup(commentGroupBody);
    }
    /**-----------------------------------------------------------------------------------------*/


    /**---------------------------------获取 记录详情------------------------------------------*/
    public static io.reactivex.Observable<RequestResult<GroupItem>> getGroupDetail(String postId, String memberId) {
        return mService.getGroupDetail(postId,memberId);
    }
    /**----------------------------------------------------------------------------------*/


    public static Observable<RequestResult<List<Keyword>>> getHotKeyWords(){
        return mService.getHotKeyWords();
    }


    /**--------------------------------------保存-----------------------------------------*/

    public static void saveGroupFile(Activity activity, GroupItem item ) {

        // exts and iocUrl must be non-null. With no image URLs, nothing is saved and the text is
        // not copied either.
        if (item.exts.iocUrl.size() == 0) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        downloadFile(activity,item.exts.iocUrl,item.content );
                    } else {
                        // On denial the user is sent to the app's permission settings and an error
                        // toast is shown.
                        PermissionsUtils.goPermissionsSetting(activity);
                        ToastUtil.error("请授予应用读写本地储存权限");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private static void downloadFile(Activity activity,List<String> urls, String content) {

        DownloadManage.downloadFiles(activity,urls, new DownloadManage.DownloadListener() {
            @Override
            public void onSucceed(List<File> assetPath) {

                //通知
                for (File file : assetPath) {
                    // Each saved file is announced to the media scanner so it appears in the
                    // gallery.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    activity.sendBroadcast(intent);
                }
                // The post text goes to the clipboard only once every download has succeeded, so a
                // failed save leaves the clipboard untouched.
                StringUtil.clipData(activity, content, false);
                ToastUtil.success("图文已保存复制");
            }

            @Override
            public void onError(String error) {
                // The message is whatever DownloadManage recorded for the first failed task.
                ToastUtil.error(error);
            }
        });

    }

    /**
     * 分享  分享图文，分享文案
     */
    public static void shareGroup(Activity activity,GroupItem mItem) {

        DownloadManage.downloadFiles(activity,mItem.exts.iocUrl, new DownloadManage.DownloadListener() {
            @Override
            public void onSucceed(List<File> assetPath) {

                // One file opens the single-image share dialog with the post text; two or more go
                // to the multi-image intent share. With no URLs, downloadFiles never calls back,
                // so nothing happens.
                if (assetPath.size() == 1) {
                    //只有一张图片   直接分享
                    ShareManager.showShareImageDialog(activity, assetPath.get(0), mItem.content);
                } else {
                    ShareManager.shareCircleImgsByIntent(activity, assetPath, mItem.content);

                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.error(error);
            }
        });
    }

    /**
     * 前往喜欢的人的列表
     */
    public static void goLike(Activity activity,String postId) {
        Intent intent = new Intent(activity,LikeActivity.class);
        intent.putExtra("postId",postId);
        activity.startActivity(intent);
    }

    /**
     * 根据类型去判断 前往那个详情
     */
    public static void goDetail(Activity activity,SearchCategoryDetails details) {
        // Types 0, 1 and 2 open GroupDetailActivity, 3 and 4 open GanhuoDetailActivity, and any
        // other type does nothing.
        switch (details.type){
            case 0:
            case 1:

            case 2:
                Intent intent = new Intent(activity,GroupDetailActivity.class);
                intent.putExtra("postId",details.postId);
                intent.putExtra("memberId",details.memberId);
                intent.putExtra("type",details.type);
                activity.startActivity(intent);
                break;
            case 3:

            case 4:
                Intent intentDetail = new Intent(activity,GanhuoDetailActivity.class);
                intentDetail.putExtra("postId",details.postId);
                intentDetail.putExtra("memberId",details.memberId);
                intentDetail.putExtra("type",details.type);
                activity.startActivity(intentDetail);
                break;
        }
    }


    public static void showCommomGroupDialog(Context context, GroupItem item, GroupItem.CommentBeansEntity commentBeansEntity, GroupCommentDialog.OnSubmitListener listener) {

        GroupCommentDialog groupCommentDialog = new GroupCommentDialog(context);
        groupCommentDialog.show(item, commentBeansEntity);
        // The caller's listener is attached after show; the overload below attaches one that
        // broadcasts the submitted item.
        groupCommentDialog.setOnSubmitListener(listener);
    }


    public static void showCommomGroupDialog(Context context, GroupItem item, GroupItem.CommentBeansEntity commentBeansEntity) {

        GroupCommentDialog groupCommentDialog = new GroupCommentDialog(context);
        groupCommentDialog.show(item, commentBeansEntity);
        // Broadcasting MsgGroup action 1 lets open lists such as GroupListFragment replace the
        // commented post.
        groupCommentDialog.setOnSubmitListener(item1 -> EventBus.getDefault().post(new MsgGroup(1, item1)));
    }

    public static void commomGroup(Context context, GroupItem item, GroupItem.CommentBeansEntity commentBeansEntity, String content, GroupListener<GroupItem> listener) {

        // The comment is posted first. A failed result throws with the server message, which ends
        // the chain in onError; otherwise the post detail is fetched again, so the listener
        // receives the post as the server now returns it. The listener may be null.
        APIManager.startRequest(getCommentGroupObservable(new CommentGroupBody(item, commentBeansEntity, content)
        ).flatMap(result -> {
            if (result.isFail()) {
                throw new RuntimeException(result.message);
            }
            return getGroupDetail(item.postId,item.memberId);
        }), new BaseRequestListener<GroupItem>() {
            @Override
            public void onSuccess(GroupItem newGroupItem) {
                super.onSuccess(newGroupItem);
                ToastUtil.success("发表评论成功");
                if (listener != null) {
                    listener.onSucceed(newGroupItem);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }
        });
    }


    /**
     *删除 评论
     */
    public static void deleteComment(Activity activity, String postId, String commentId, deleteCommentListener deleteCommentListener) {
        // The delete request is sent only on confirm, and the dialog is dismissed on both success
        // and error.
        WJDialog wjDialog = new WJDialog(activity);
        wjDialog.show();
        wjDialog.setTitle("操作确认");
        wjDialog.setContentText("删除评论");
        wjDialog.setCancelText("取消");
        wjDialog.setConfirmText("确认");
        wjDialog.setOnConfirmListener((view) -> {
            APIManager.startRequest(mService.deleteComment(postId, commentId), new BaseRequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    ToastUtil.success("删除评论成功");
                    wjDialog.dismiss();
                    if(deleteCommentListener !=null){
                        deleteCommentListener.onSucceed();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wjDialog.dismiss();
                    if(deleteCommentListener !=null){
                        deleteCommentListener.onError(e.getMessage());
                    }
                }
            });
        });


    }
    /**
     * Result callback used by commomGroup; onError receives the throwable's message, which may be
     * null.
     */
    public interface GroupListener<T> {
        void onSucceed(T t);
        void onError(String error);
    }
    /**
     * Callback for deleteComment; either method is called once, after the dialog is dismissed.
     */
    public interface deleteCommentListener {
        void onSucceed();
        void onError(String error);
    }




    /**
     * 分享到小程序
     */
    public static void shareGroupWechat(Activity activity, GroupItem item) {
        // Posts are shared with their content as the card text; shareGanhuoWechat below uses the
        // title instead.
        shareWechat(activity,item, "pages/circle/detail?", item.content);
    }
    public static void shareGanhuoWechat(Activity activity, GroupItem item) {
        shareWechat(activity,item, "pages/article/detail?", item.title);
    }

    public static void shareWechat(Activity activity, GroupItem item, String string, String itemContent) {
        // The loading indicator is not hidden in this method; GroupListFragment hides it in
        // onResume.
        ToastUtil.showLoading(activity);

        User loginUser = SessionUtil.getInstance().getLoginUser();
        // The first string is "p/<postId>/<invitationCode>" formatted with an empty prefix; for
        // example, postId "42" and code "AB" give "p/42/AB". A logged-out user contributes an
        // empty code here and in the query below.
        ShareManager.shareMinAppToFriend(activity,
                String.format("%sp/%s/%s", "",
                        item.postId,
                        loginUser !=null ? loginUser.invitationCode:""),
                itemContent, itemContent,
                item.exts.type == 3? item.exts.videoImage:(item.exts.iocUrl.isEmpty() ? "" : item.exts.iocUrl.get(0)),
                String.format("%spostId=%s&formMemberId=%s&shopId=%s&invitationCode=%s&from=share", string, item.postId, item.memberId,
                        MyApplication.SHOP.shopId,
                        loginUser !=null ? loginUser.invitationCode:""), null);
    }

}

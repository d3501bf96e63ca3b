/*
 * Collects text, a category and media for a post, then uploads the media and sends the post.
 * mMedia holds picked file uris and, when editing, urls already on the server. The grid draws
 * mMedia, and refreshMedia keeps the add tile visible only while the count is below the limit of
 * one video or nine pictures. When editing, the old post is loaded first and its type decides
 * which categories are offered. publish chains the uploads in order with RxJava: the video cover
 * first, then each item of mMedia, then the post itself; any failed upload ends the chain with an
 * error.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.model.GanhuoCategoryModel;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.module.newGroup.model.body.Exts;
import com.valvitor.mmbs.module.newGroup.model.body.PublishInfoBody;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Image;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.UploadManager;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Publishes a post with up to nine pictures, or a video with its cover; with isEdit, the rejected
 * post key_library is loaded, edited and sent again.
 */
public class PublishPicActivity extends BaseActivity {
    private static final int MAX_IMAGES = 9;
    /**
     * These request codes tell onActivityResult which picker or screen is answering.
     */
    private static final int REQUEST_MEDIA = 1001;
    private static final int REQUEST_COVER = 1002;
    private static final int REQUEST_PREVIEW = 1003;

    @BindView(R.id.input_code_et)
    EditText mInputCodeEt;
    @BindView(R.id.gv_pic_or_video)
    RecyclerView mGvPicOrVideo;
    @BindView(R.id.video_ll)
    LinearLayout videoLl;
    @BindView(R.id.video_cover_rl)
    RelativeLayout videoCoverRl;
    @BindView(R.id.iv_cover_preview)
    SimpleDraweeView ivCoverPreview;
    @BindView(R.id.iv_cover_delete)
    ImageView ivCoverDelete;
    @BindView(R.id.length)
    TextView mLength;
    @BindView(R.id.tvVideoTitle)
    TextView mTvVideoTitle;
    @BindView(R.id.viewYinying)
    View mViewYinying;
    @BindView(R.id.tvPublishType)
    TextView mTvPublishType;
    @BindView(R.id.layoutType)
    LinearLayout mLayoutType;

    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    private int mType;
    private String mCategoryId;
    private boolean mIsVideo;
    private boolean mIsEdit;
    private String mPostId;
    /**
     * Picked files (content or file uris) and, when editing, the urls already uploaded.
     */
    private ArrayList<String> mMedia = new ArrayList<>();
    private String mCover;
    private List<GanhuoCategoryModel> mCategories = new ArrayList<>();
    private View mAddView;
    /**
     * Pictures are drawn from their uri; for a video only a video label is shown. The delete icon
     * is reported as a child click, and that click removes the item.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_publish_pic, mMedia) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setVisible(R.id.tvVideo, mIsVideo);
            if (!mIsVideo) {
                FrescoUtil.loadRvItemImg(helper, R.id.ivImage, item);
            }
            helper.addOnClickListener(R.id.ivDelete);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pic);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mCategoryId = intent.getStringExtra("categoryId");
        mIsVideo = intent.getBooleanExtra("key_video", false);
        mIsEdit = intent.getBooleanExtra("isEdit", false);
        mPostId = intent.getStringExtra("key_library");
        showHeader();
        setLeftBlack();
        setTitle(mIsEdit ? "重新编辑" : mIsVideo ? "发布视频" : "发布图文");
        getHeaderLayout().setRightText("发布");
        getHeaderLayout().setRightTextColorRes(R.color.red);
        getHeaderLayout().setOnRightClickListener(v -> publish());
        initView();
        // Editing loads the old post first, and loadOldData calls loadCategories once the post's
        // type is known. A new post uses the type from the intent right away.
        if (mIsEdit) {
            loadOldData();
        } else {
            loadCategories();
        }
    }

    private void initView() {
        videoLl.setVisibility(mIsVideo ? View.VISIBLE : View.GONE);
        // Hidden until loadCategories returns at least one category.
        mLayoutType.setVisibility(View.GONE);
        mGvPicOrVideo.setLayoutManager(new GridLayoutManager(this, 3));
        mAddView = View.inflate(this, R.layout.item_publish_pic_add, null);
        ((TextView) mAddView.findViewById(R.id.tvAdd)).setText(mIsVideo ? "添加视频" : "添加图片");
        mAddView.setOnClickListener(v -> pickMedia());
        // The add tile sits in the footer after the media, and refreshMedia hides it once the
        // limit is reached.
        mAdapter.addFooterView(mAddView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mIsVideo) {
                Intent intent = new Intent(this, VideoPreViewActivity.class);
                String video = mMedia.get(position);
                // A local video is previewed from its own uri; an uploaded video passes the cover
                // url as key, alongside the video url.
                boolean local = !video.startsWith("http");
                intent.putExtra("key", local ? video : mCover);
                intent.putExtra("key_mdiaurl", video);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position matches mMedia's index because the only extra view, the footer, comes
            // after the items.
            mMedia.remove(position);
            refreshMedia();
        });
        mGvPicOrVideo.setAdapter(mAdapter);
        mInputCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is only a counter; for example, 37 characters read 37/500.
                mLength.setText(String.format("%d/500", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLength.setText("0/500");
        refreshMedia();
        refreshCover();
    }

    private void loadCategories() {
        APIManager.startRequest(mService.getGanhuoCategoryModel(mType), new BaseRequestListener<List<GanhuoCategoryModel>>(this) {
            @Override
            public void onSuccess(List<GanhuoCategoryModel> result) {
                super.onSuccess(result);
                mCategories = result;
                mLayoutType.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
                for (GanhuoCategoryModel category : result) {
                    // Shows the name of the category given through the intent; when no category
                    // matches, the label keeps its text.
                    if (category.categoryId.equals(mCategoryId)) {
                        mTvPublishType.setText(category.name);
                    }
                }
            }
        });
    }

    private void loadOldData() {
        APIManager.startRequest(mService.getOldPublishData(mPostId), new BaseRequestListener<SearchCategoryDetails>(this) {
            @Override
            public void onSuccess(SearchCategoryDetails result) {
                super.onSuccess(result);
                // The old post's type replaces the intent's type before loadCategories runs, so
                // the categories offered match the post.
                mType = result.type;
                mInputCodeEt.setText(result.content);
                if (result.exts != null) {
                    // Existing urls start with http, so publish later sends them unchanged instead
                    // of uploading them again.
                    mMedia.addAll(result.exts.iocUrl);
                    mCover = result.exts.videoImage;
                }
                refreshMedia();
                refreshCover();
                loadCategories();
            }
        });
    }

    private void refreshMedia() {
        mAdapter.notifyDataSetChanged();
        // The limit is 1 for a video and 9 for pictures. Example: with 9 pictures the add tile
        // hides; after one is deleted it shows again.
        mAddView.setVisibility(mMedia.size() < (mIsVideo ? 1 : MAX_IMAGES) ? View.VISIBLE : View.GONE);
        if (mIsVideo) {
            // Shows the file name, taken from the uri's last path segment.
            mTvVideoTitle.setText(mMedia.isEmpty() ? "未选择视频" : Uri.parse(mMedia.get(0)).getLastPathSegment());
        }
    }

    private void refreshCover() {
        boolean has = !TextUtils.isEmpty(mCover);
        // Without a cover, the preview is cleared, the delete icon is hidden and the shade view is
        // shown.
        ivCoverPreview.setImageURI(has ? Uri.parse(mCover) : null);
        ivCoverDelete.setVisibility(has ? View.VISIBLE : View.GONE);
        mViewYinying.setVisibility(has ? View.GONE : View.VISIBLE);
        ivCoverDelete.setOnClickListener(v -> {
            mCover = null;
            refreshCover();
        });
    }

    private void pickMedia() {
        if (mIsVideo) {
            UploadManager.selectImage(this, REQUEST_MEDIA, 1, EnumSet.of(MimeType.MP4, MimeType.MPEG));
        } else {
            // Asks only for the free places; for example, with 4 pictures chosen, up to 5 more can
            // be picked.
            UploadManager.selectImage(this, REQUEST_MEDIA, MAX_IMAGES - mMedia.size(),
                    EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP));
        }
    }

    public void addCoverClick(View view) {
        UploadManager.selectImage(this, REQUEST_COVER, 1, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP));
    }

    /**
     * Lists the loaded category names; the chosen one sets mCategoryId for publish and updates the
     * label.
     */
    public void selectType() {
        String[] names = new String[mCategories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mCategories.get(i).name;
        }
        new AlertDialog.Builder(this).setTitle("选择分类").setItems(names, (dialog, which) -> {
            mCategoryId = mCategories.get(which).categoryId;
            mTvPublishType.setText(names[which]);
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the preview screen removes the video. This is handled before the data
        // check below, so it takes effect even when data is null.
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            mMedia.clear();
            refreshMedia();
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        if (requestCode == REQUEST_MEDIA) {
            for (Uri uri : uris) {
                // Picks beyond the limit are dropped, which keeps mMedia at no more than one video
                // or nine pictures.
                if (mMedia.size() < (mIsVideo ? 1 : MAX_IMAGES)) {
                    mMedia.add(uri.toString());
                }
            }
            refreshMedia();
        } else if (requestCode == REQUEST_COVER && !uris.isEmpty()) {
            mCover = uris.get(0).toString();
            refreshCover();
        }
    }

    /**
     * Uploads what is still local (the cover first), then sends the post.
     */
    private void publish() {
        ToastUtil.showLoading(this);
        ContentResolver resolver = getContentResolver();
        PublishInfoBody body = new PublishInfoBody();
        body.postId = mIsEdit ? mPostId : null;
        body.type = mType;
        body.categoryId = mCategoryId;
        body.content = mInputCodeEt.getText().toString();
        body.exts = new Exts();
        body.exts.iocUrl = new ArrayList<>();
        body.exts.type = mIsVideo ? 3 : 4;
        // A cover is uploaded only for a video post that has one. Otherwise an empty string
        // becomes videoImage; it is still emitted, so the chain continues.
        Observable<String> cover = TextUtils.isEmpty(mCover) || !mIsVideo ? Observable.just("")
                : upload(resolver, mCover, false);
        // concatMap keeps mMedia's order, so iocUrl lists the urls in the order shown. Example:
        // [local a, http b, local c] uploads a, passes b through, uploads c, and sends [url of a,
        // b, url of c]. The list is copied so that later edits to mMedia do not affect this pass.
        Observable<RequestResult<JSONObject>> request = cover
                .doOnNext(url -> body.exts.videoImage = url)
                .concatMap(url -> Observable.fromIterable(new ArrayList<>(mMedia)))
                .concatMap(item -> upload(resolver, item, mIsVideo))
                .toList().toObservable()
                .flatMap(urls -> {
                    body.exts.iocUrl.addAll(urls);
                    // The same body goes to the edit path when editing, with postId set, and to
                    // the publish path otherwise.
                    return mService.publishInfo(mIsEdit ? "posts/editPost" : "posts/publish", body);
                });
        APIManager.startRequest(request, new BaseRequestListener<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                ToastUtil.success("发布成功，等待审核");
                // The event is sticky, so a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(new EventMessage(Event.PUBLISH_EDIT_FINISH));
                finish();
            }
        });
    }

    private Observable<String> upload(ContentResolver resolver, String item, boolean video) {
        // Urls starting with http were uploaded before, as when editing, and are returned
        // unchanged.
        if (item.startsWith("http")) {
            return Observable.just(item);
        }
        // fromCallable builds the part only when the chain reaches this item. A failed result
        // becomes an exception carrying the server's message, and that exception stops the whole
        // publish.
        return Observable.fromCallable(() -> filePart(resolver, Uri.parse(item), video ? "video/mp4" : "image/jpeg"))
                .flatMap(part -> video ? mService.uploadVideo(part)
                        : mService.uploadImageNew(RequestBody.create(MediaType.parse("text/plain"), "1"), part))
                .map(result -> {
                    if (result.isFail()) {
                        throw new RuntimeException(result.message);
                    }
                    return result.data.url;
                });
    }

    private static MultipartBody.Part filePart(ContentResolver resolver, Uri uri, String defaultType) throws IOException {
        String type = resolver.getType(uri);
        String name = uri.getLastPathSegment();
        // When the resolver knows no type for the uri, the caller's default is used: video/mp4 or
        // image/jpeg.
        final MediaType mediaType = MediaType.parse(type != null ? type : defaultType);
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The file is read only when OkHttp writes the request, and it is streamed
                // straight into the request. A null stream fails the upload with an IOException,
                // and the stream is closed either way.
                try (InputStream in = resolver.openInputStream(uri)) {
                    if (in == null) {
                        throw new IOException("无法读取文件");
                    }
                    sink.writeAll(Okio.source(in));
                }
            }
        };
        // Pictures and videos both go in the imgFile form field, named by the uri's last segment
        // or by "file" when there is none.
        return MultipartBody.Part.createFormData("imgFile", name != null ? name : "file", fileBody);
    }
}

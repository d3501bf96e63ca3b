/*
 * Shows the logged-in member's profile header and, depending on the member's tier, either upgrade
 * requirements with progress rings or the partner or company panel. onCreate inflates the layout
 * and binds views, then initView reads the session user, fills the header through setBaseUserView,
 * and picks one tier method from memberType. The tier 1 to 3 methods set fixed titles straight
 * away and call getUpProgress. Its asynchronous callback later fills both rings and their labels
 * from the server response, using the format strings the tier method passed in. A null first
 * format hides the first criterion, so tiers 2 and 3 show only the headcount ring.
 */
package com.valvitor.mmbs.module.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.MemberUpProgress;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.component.RinglikeProgressView;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberDetailActivity extends AppCompatActivity {


    @BindView(R.id.tvLevel)
    TextView mTvLevel;
    @BindView(R.id.tvName)
    TextView mTvName;

    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.layoutCurrent)
    RelativeLayout mLayoutCurrent;
    @BindView(R.id.layoutUpdate)
    LinearLayout mLayoutUpdate;
    @BindView(R.id.layoutPartner)
    LinearLayout mLayoutPartner;
    @BindView(R.id.layoutCompany)
    LinearLayout mLayoutCompany;
    @BindView(R.id.tvUpdateTitle)
    TextView mTvUpdateTitle;
    @BindView(R.id.tvUpdateTitle1)
    TextView mTvUpdateTitle1;
    @BindView(R.id.pvUpdate1)
    RinglikeProgressView mPvUpdate1;
    @BindView(R.id.tvUpdate1)
    TextView mTvUpdate1;
    @BindView(R.id.tvUpdateTitle2)
    TextView mTvUpdateTitle2;
    @BindView(R.id.pvUpdate2)
    RinglikeProgressView mPvUpdate2;
    @BindView(R.id.tvUpdate2)
    TextView mTvUpdate2;

    @BindView(R.id.tvUpdateShare)
    TextView mTvUpdateShare;
    @BindView(R.id.tvUpdateMonth)
    TextView mTvUpdateMonth;
    @BindView(R.id.tvUpdateQuarter)
    TextView mTvUpdateQuarter;
    @BindView(R.id.tvUpdatePartner)
    TextView mTvUpdatePartner;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvMemberBonusShare)
    TextView mTvMemberBonusShare;
    @BindView(R.id.tvMemberBonusMonth)
    TextView mTvMemberBonusMonth;
    @BindView(R.id.tvMemberBonusQuarter)
    TextView mTvMemberBonusQuarter;
    @BindView(R.id.tvMemberBonusPartner)
    TextView mTvMemberBonusPartner;
    @BindView(R.id.layoutUserInfo)
    RelativeLayout mLayoutUserInfo;

    /**
     * Assigned afresh on every getUpProgress call and used only there.
     */
    private IUserService mService;
    /**
     * Wrapper around the second criterion, hidden whole for tier 0, which has a single
     * requirement.
     */
    @BindView(R.id.layoutUpdate2)
    LinearLayout mLayoutUpdate2;
    /**
     * Wrapper around the first criterion, hidden in the progress callback when no first format
     * string is given.
     */
    @BindView(R.id.layoutUpdate1)
    LinearLayout mLayoutUpdate1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        // Must follow setContentView, because binding looks up ids in the inflated layout; in the
        // other order, initView would dereference null fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The status bar turns translucent, so content draws beneath it.
        QMUIStatusBarHelper.translucent(this);                            //设置状态栏透明
        QMUIStatusBarHelper.setStatusBarDarkMode(this);                   //设置状态栏深色模式
        // The header is pushed down by the status bar height, so the translucent bar does not
        // cover the avatar and name.
        mLayoutUserInfo.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        // Precondition: the session holds a logged-in user, since memberType is read from it
        // without a null check.
        User loginUser = SessionUtil.getInstance().getLoginUser();
        setBaseUserView(loginUser);
        // Values 0 to 5 each select one layout; any other value leaves the panels as inflated,
        // with only the header filled.
        switch (loginUser.memberType) {
            case 0:
                setVip0View();
                break;

            case 1:
                setVip1View();
                break;

            case 2:
                setVip2View();
                break;

            case 3:
                setVip3View();
                break;

            case 4:
                setPartnerView();
                break;

            case 5:
                setCompanyView();
                break;
        }
    }

    private void setBaseUserView(User user) {
        FrescoUtil.setImageSmall(mIvAvatar, user.avatar);
        mTvName.setText(user.nickname);
        mTvPhone.setText(user.phone);
        mTvLevel.setText(user.memberTypeStr);
        // createDate is parsed with TimeUtils' default pattern and then shown again as year, month
        // and day with Chinese unit characters.
        long currentTime = TimeUtils.string2Millis(user.createDate);
        Date date = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        mTvDate.setText("注册日期： " + formatter.format(date));
    }

    /**
     * The company tier shows only its own panel and makes no progress request.
     */
    private void setCompanyView() {
        mLayoutCurrent.setVisibility(View.GONE);
        mLayoutUpdate.setVisibility(View.GONE);
        mLayoutPartner.setVisibility(View.GONE);
        mLayoutCompany.setVisibility(View.VISIBLE);
    }

    /**
     * Partners keep the current-benefits panel but lose the upgrade section, so no progress
     * request is made.
     */
    private void setPartnerView() {
        mLayoutCurrent.setVisibility(View.VISIBLE);
        mLayoutUpdate.setVisibility(View.GONE);
        mLayoutCompany.setVisibility(View.GONE);
        mLayoutPartner.setVisibility(View.VISIBLE);
    }

    /**
     * Tier 1 keeps only the share bonus line among current benefits and shows two criteria: a
     * spending total, whose %s takes a yuan string, and a count of direct shop owners, whose %d
     * takes an integer.
     */
    private void setVip1View() {
        mTvMemberBonusMonth.setVisibility(View.GONE);
        mTvMemberBonusQuarter.setVisibility(View.GONE);
        mTvMemberBonusPartner.setVisibility(View.GONE);
        mTvUpdateTitle.setText("成为铂金店主");
        mTvUpdateTitle1.setText("达成标准一");
        mTvUpdateTitle2.setText("达成标准二");
        // Titles are set now, but the two criterion labels and rings stay unset until the request
        // succeeds.
        getUpProgress("自己+直属下级累计总消费额达到%s元", "直属店主达到%d个");
        mTvUpdateShare.setVisibility(View.VISIBLE);
        mTvUpdateMonth.setVisibility(View.VISIBLE);

    }

    /**
     * Tier 2 passes a null first format, so the callback hides the first criterion; that is why
     * mTvUpdateTitle1 is never given text here.
     */
    private void setVip2View() {
        mTvMemberBonusQuarter.setVisibility(View.GONE);
        mTvMemberBonusPartner.setVisibility(View.GONE);
        mTvUpdateTitle.setText("成为钻石店主");
        mTvUpdateTitle2.setText("达成标准");
        getUpProgress(null, "团队满%d个店主");
        mTvUpdateShare.setVisibility(View.VISIBLE);
        mTvUpdateMonth.setVisibility(View.VISIBLE);
        mTvUpdateQuarter.setVisibility(View.VISIBLE);
    }

    /**
     * Tier 3 hides only the partner bonus line and, like tier 2, tracks a single headcount
     * criterion.
     */
    private void setVip3View() {
        mTvMemberBonusPartner.setVisibility(View.GONE);
        mTvUpdateTitle.setText("成为合伙人");
        mTvUpdateTitle2.setText("达成标准");
        getUpProgress(null, "%d个直属钻石店主");
        mTvUpdateShare.setVisibility(View.VISIBLE);
        mTvUpdateMonth.setVisibility(View.VISIBLE);
        mTvUpdateQuarter.setVisibility(View.VISIBLE);
        mTvUpdatePartner.setVisibility(View.VISIBLE);

    }

    /**
     * Each call creates the service and starts one request. Only onSuccess is overridden, so a
     * failure goes to BaseRequestListener's handling and the rings keep whatever setup the tier
     * method gave them.
     */
    private void getUpProgress(String formatVpdate1, String formatVpdate2) {
        mService = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(mService.getUpMemberProgress(), new BaseRequestListener<MemberUpProgress>() {

            @Override
            public void onSuccess(MemberUpProgress progress) {
                super.onSuccess(progress);
                // StringUtils.isEmpty is true for both null and "", so either hides the first ring
                // and its title.
                if (StringUtils.isEmpty(formatVpdate1)) {
                    mTvUpdateTitle1.setVisibility(View.GONE);
                    mLayoutUpdate1.setVisibility(View.GONE);
                } else {
                    // Multiplying by 1.0F forces float division. For example, totalSumMoney 5000
                    // over baseMoney 10000 gives a ring fill of 0.5.
                    mPvUpdate1.setProgress(progress.totalSumMoney * 1.0F / progress.baseMoney);
                    // The title shows the total divided by 100, the same scale MoneyUtil converts
                    // from for baseMoney below; with integer amounts, 5050 shows as "50".
                    mPvUpdate1.setProgressTitle(progress.totalSumMoney / 100L + "");
                    // The %s placeholder receives the target amount already formatted by MoneyUtil
                    // as a yuan string.
                    mTvUpdate1.setText(String.format(formatVpdate1, MoneyUtil.centToYuanStrNoZero(progress.baseMoney)));
                }

                // This ring is the same ratio for the headcount. For example, lowerUpNum 3 and
                // baseNum 5 give a fill of 0.6, a title of "3", and a label formatted with 5.
                mPvUpdate2.setProgress(progress.lowerUpNum * 1.0F / progress.baseNum);
                mPvUpdate2.setProgressTitle(progress.lowerUpNum + "");
                mTvUpdate2.setText(String.format(formatVpdate2, progress.baseNum));
            }
        });
    }


    /**
     * Tier 0 makes no request. It shows one fixed, unmet criterion (buying a shop-owner package)
     * with an empty ring, and hides the current-benefits panel and the second criterion.
     */
    private void setVip0View() {
        mLayoutCurrent.setVisibility(View.GONE);
        mTvUpdateTitle.setText("成为店主");
        mTvUpdateTitle1.setText("达成标准");
        mPvUpdate1.setProgressTitle("未达成");
        mPvUpdate1.setProgress(0f);
        mTvUpdate1.setText("购买指定店主套餐");
        mTvUpdateTitle2.setVisibility(View.GONE);
        mLayoutUpdate2.setVisibility(View.GONE);
        mTvUpdateShare.setVisibility(View.VISIBLE);
    }


    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}

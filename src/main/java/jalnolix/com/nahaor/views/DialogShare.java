/*
 * A full-screen share dialog. create() inflates the layout, stretches the window and wires click
 * listeners for WeChat, WeChat Moments, QQ, QZone and cancel. Callers then use one of the show
 * overloads, which fill in defaults, store the share text, link, image and type in fields, and
 * display the dialog. The listeners read those fields at click time, so show must set them before
 * the user taps. For WeChat with type 1 the dialog builds a mini-program message and sends it
 * through the WeChat open SDK; the other targets go to ShareUtilCustom.
 */
package jalnolix.com.nahaor.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.share.ShareUtilCustom;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.SPUtils;

public class DialogShare extends Dialog {
    private int price;
    private String mDesc = null;
    private String mUrl = null;
    private String mImgUrl = null;
    /**
     * Share mode set by show: 1 makes the WeChat button send a mini-program card, and any other
     * value uses the ShareSDK web share.
     */
    private int mType = 0;
    private String mTitle = null;
    private int serial;
    private static final String TAG = "DialogShare";
    private ImageView ivTemp;
    /**
     * Context stored by create for onViewClicked; the listeners in create capture the create
     * parameter directly instead.
     */
    private Context context = null;

    /**
     * Shop id appended as shopId to the mini-program path. Only the six-argument show sets it, so
     * the five-argument overload leaves the previous value, which is 0 at first.
     */
    private int  storeID;
    private String mediaId = "";
    /**
     * Replaces empty arguments before storing them: the link falls back to a fixed callback URL,
     * and the title and description fall back to the same fixed text. A relative image path gets
     * the image host prefixed, so "a/b.jpg" becomes the host followed by "a/b.jpg"; anything
     * starting with "http", including https, is kept as is.
     */
    public void show(String desc, String url, String imgUrl,String title,int type) {
        if (TextUtils.isEmpty(url)) {
            url = "http://api.example/api/index/wbhuidiao";
        }
        if (TextUtils.isEmpty(title)) {
            title = "分享";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "分享";
        }
        // An empty or null image URL is left unchanged, so the mini-program share later uses the
        // launcher icon as its thumbnail.
        if (!TextUtils.isEmpty(imgUrl)&&!imgUrl.startsWith("http")){
            imgUrl = "http://img.example/"+imgUrl;
        }

        this.mDesc = desc;
        this.mUrl = url;
        this.mImgUrl = imgUrl;
        this.mTitle = title;
        this.mType = type;
        show();
    }

    /**
     * Applies the same normalization as the five-argument overload and also records storeID for
     * the mini-program path.
     */
    public void show(String desc, String url, String imgUrl,String title,int type,int storeID) {
        if (TextUtils.isEmpty(url)) {
            url = "http://api.example/api/index/wbhuidiao";
        }
        if (TextUtils.isEmpty(title)) {
            title = "分享";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "分享";
        }

        if (!TextUtils.isEmpty(imgUrl)&&!imgUrl.startsWith("http")){
            imgUrl = "http://img.example/"+imgUrl;
        }
        this.mDesc = desc;
        this.mUrl = url;
        this.mImgUrl = imgUrl;
        this.mTitle = title;
        this.mType = type;
        this.storeID = storeID;
        show();
    }

    /**
     * The constructors are private, so instances come only from create, which also inflates the
     * content and installs the listeners.
     */
    private DialogShare(Context context, int themeResId) {
        super(context, themeResId);
    }

    private DialogShare(Context context) {
        this(context, R.style.checknetwork_dialog);
    }

    public static DialogShare create(final Context context) {
        final DialogShare dialog = new DialogShare(context, R.style.checknetwork_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.share_dialog, null);

        // ivTemp belongs to this dialog and is the image view Glide loads the thumbnail into.
        dialog.ivTemp = (ImageView) rootView.findViewById(R.id.iv_temp);
        dialog.context = context;


        // Removes the decor padding and sets both dimensions to MATCH_PARENT, so the dialog window
        // covers the whole screen.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Applies the modified attributes to the dialog's window.
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(rootView);

        rootView.findViewById(R.id.llt_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 sends a WeChat mini-program card directly; any other type goes through
                // ShareSDK's WeChat friends platform.
                if (dialog.mType==1) {
                    String mpid = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                    miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验版:2
                    miniProgram.userName = mpid;     // 小程序原始id
                    // The invite code is read from the "Invite_code_sp" preferences under the user
                    // id as a string. When it is missing, the path carries an empty code, for
                    // example code=&shopId=5.
                    String invite_code = SPUtils.getInstance("Invite_code_sp").getString("" + UserInfoUtils.getUserID());
                    if (!TextUtils.isEmpty(invite_code)) {
                        miniProgram.path = "pages/home/home?code=" + invite_code + "&shopId=" + dialog.storeID; //小程序页面路径;
                       LogUtils.i(invite_code);
                    }else {
                        miniProgram.path = "pages/home/home?code=" + "" + "&shopId=" + dialog.storeID; //小程序页面路径;
                    }

                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                    msg.title = dialog.mTitle; // 小程序消息title
                    msg.description = dialog.mDesc; // 小程序消息desc
                    // With an image URL, sending waits until Glide has loaded the bitmap into
                    // ivTemp. setResource then attaches it as the thumbnail and sends, so no
                    // request goes out unless the load delivers a bitmap.
                    if (!TextUtils.isEmpty(dialog.mImgUrl)) {
                        Glide.with(context).load(dialog.mImgUrl).asBitmap()
                                .into(new BitmapImageViewTarget(dialog.ivTemp) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        super.setResource(resource);
                                        msg.setThumbImage(resource); // 小程序消息封面图片，小于128k
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();

                                        // The transaction id is "webpage" followed by the current
                                        // milliseconds, for example webpage123456.
                                        req.transaction = dialog.buildTransaction("webpage");
                                        req.message = msg;
                                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                                        api.sendReq(req);
                                        // The dialog closes only after the request has been handed
                                        // to the WeChat API.
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        // Without an image URL, the launcher icon is decoded as the thumbnail and
                        // the request is sent at once.
                        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                        SendMessageToWX.Req req = new SendMessageToWX.Req();

                        req.transaction = dialog.buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                        api.sendReq(req);
                        dialog.dismiss();
                    }
                }else {
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    // On the ShareSDK path the dialog is not dismissed here, unlike the
                    // mini-program path.
                    ShareUtilCustom.ShowShare(context, dialog.mDesc, dialog.mUrl, dialog.mImgUrl, dialog.mTitle,platform);
                }
            }
        });

        rootView.findViewById(R.id.llt_wx_p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                ShareUtilCustom.ShowShare(context, dialog.mDesc, dialog.mUrl, dialog.mImgUrl, dialog.mTitle,platform);
            }
        });

        rootView.findViewById(R.id.llt_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ and QZone use the showShare variant that takes a platform name rather than a
                // Platform object.
                ShareUtilCustom.showShare(context,dialog.mDesc,dialog.mUrl,dialog.mImgUrl,dialog.mTitle,QQ.NAME);
            }
        });

        rootView.findViewById(R.id.llt_q_zero).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtilCustom.showShare(context,dialog.mDesc,dialog.mUrl,dialog.mImgUrl,dialog.mTitle,QZone.NAME);
            }
        });

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Makes a request id distinct per millisecond by appending System.currentTimeMillis() to the
     * type; a null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Handles clicks routed by DialogShare_ViewBinding, using the stored context and share fields.
     * Only QZone, WeChat Moments and QQ act; WeChat, Weibo and cancel fall to the default case,
     * which does nothing.
     */
    @OnClick({R.id.llt_wx, R.id.llt_wx_p, R.id.llt_qq, R.id.llt_q_zero, R.id.llt_weibo, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_q_zero:
                ShareUtilCustom.showShare(context,mDesc,mUrl,mImgUrl,mTitle,QZone.NAME);
                break;
            case R.id.llt_wx_p:
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                ShareUtilCustom.ShowShare(context, mDesc, mUrl, mImgUrl, mTitle,platform);
                break;
            case R.id.llt_qq:
                ShareUtilCustom.showShare(context,mDesc,mUrl,mImgUrl,mTitle,QQ.NAME);
                break;
            default:
                break;
        }
    }

}

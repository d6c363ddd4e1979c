/*
 * Holds string event keys for analytics taps and views across the plugin's screens: activity
 * lists, topics, the earn-coins module, QR-code scanning and the player home page. Every key is a
 * public static final String literal, so Java inlines its value into each class that reads it.
 * Changing a value therefore takes effect in a caller only once that caller is recompiled.
 * Renaming a constant leaves the key that callers pass on unchanged. Some constant names do not
 * match their values: APP_QR_LOGIN_SUCCESS holds "qrcode_to_login", and APP_USER_INFO_MYHOBBY
 * holds "homepage_hobbies".
 */
package com.m4399.gamecenter.pluginone.constance;

import com.m4399.libs.constance.UMengEventsBase;

/**
 * Two pairs of constants hold identical strings: HOMEPAGE_USERDATA_REAL_NAME_REVISE_CONFIRM with
 * HOMEPAGE_USERDATA_REALNAME_REVISE_CONFIRM, and HOMEPAGE_USERDATA_REALNAME with
 * HOMEPAGE_USERDATA_REAL_NAME. Either name in a pair yields the same event key, so editing one
 * value without the other splits what was a single event into two.
 */
public class UMengEvents extends UMengEventsBase {

    /**
     * app_talent_topic_talent乐享菁英话题菁英
     */
    public static final String APP_TALENT_TOPIC_TALENT= "app_talent_topic_talent";

    /**
     * app_talent_comment_talent乐享菁英好评菁英
     */
    public static final String APP_TALENT_COMMENT_TALENT= "app_talent_comment_talent";

    /**
     * app_talent_moderator乐享菁英委任版主
     */
    public static final String APP_TALENT_MODERATOR = "app_talent_moderator";

    /**
     * qrcode_to_login	app二维码登陆
     */
    public static final String APP_QR_LOGIN_SUCCESS = "qrcode_to_login";

    /**
     * ad_game_circle_search_btn APP游戏圈列表搜索框
     */
    public static final String APP_GAMEHUB_SEARCH_BTN_CLICK = "ad_game_circle_search_btn";

    /**
     * app_gamehub_detail_search_guide	APP游戏详情搜索有礼弹框
     */
    public static final String APP_GAMEHUB_DETAIL_SEARCH_GUIDE = "app_gamehub_detail_search_guide";

    /**
     * ad_circle_talent_topic	主题吐槽神评（游戏圈个人主页）-话题菁英
     */
    public static final String APP_GAMEHUB_COLLIGATE_TALENT_MODERATOR_TOPIC = "ad_circle_talent_topic";

    /**
     * ad_circle_talent_comment	主题吐槽神评（游戏圈个人主页）-好评菁英
     */
    public static final String APP_GAMEHUB_COLLIGATE_TALENT_MODERATOR_COMMENT = "ad_circle_talent_comment";

    /**
     * ad_circle_talent_moderator	主题吐槽神评（游戏圈个人主页）-委任版主
     */
    public static final String APP_GAMEHUB_COLLIGATE_TALENT_MODERATOR_MODERATOR = "ad_circle_talent_moderator";

    /**
     * ad_circle_talent_rule	主题吐槽神评（游戏圈个人主页）-活动规则
     */
    public static final String APP_GAMEHUB_COLLIGATE_TALENT_MODERATOR_RULE = "ad_circle_talent_rule";

    /**
     * ad_circle_talent_apply	主题吐槽神评（游戏圈个人主页）-申请
     */
    public static final String APP_GAMEHUB_COLLIGATE_TALENT_MODERATOR_APPLY = "ad_circle_talent_apply";

    /**
     * ad_top_qrcode_save	app首页扫一扫按钮
     */
    public static final String APP_TOP_QRCODE_SAVE = "ad_top_qrcode_save";

    /**
     * ad_plaza_activity_list 活动tab列表活动名称
     */
    public static final String APP_ACTIVITIES_LIST = "ad_plaza_activity_list";
    /**
     * ad_plaza_activity_list_name	广场活动tab下列表活动名称
     */
    public static final String APP_ACTIVITIES_LIST_NAME = "ad_plaza_activity_list_name";
    /**
     * ad_plaza_myactivity_editor	广场活动tab下列表我的活动编辑
     */
    public static final String APP_PLAZA_MYACTIIVTY_EDITER = "ad_plaza_myactivity_editor";
    /**
     * app_newgame_activities	APP新游活动活动按钮数据
     */
    public static final String APP_NEWGAME_ACTIVITIES = "app_newgame_activities";

    /**
     * ad_activity_collect	在专题内，点击收藏/取消收藏
     */
    public static final String APP_ACTIVITIES_FAVORITED = "ad_activity_collect";

    /**
     * AD_ACTIVITY_LIST_MY
     * ad_activity_list_my	在专题内，点击参与
     */
    public static final String AD_ACTIVITY_LIST_MY = "ad_activity_list_my";

    /**
     * AD_ACTIVITY_PIN
     * ad_activity_pin	在专题内，点击置顶
     */
    public static final String AD_ACTIVITY_PIN = "ad_activity_pin";

    //赚钱模块相关事件：
    /**
     * AD_GAIN_MONEY ad_gain_money	赚钱入口
     */
    public static final String AD_GAIN_MONEY = "ad_gain_money";

    /**
     * AD_GAIN_MONEY_DOWNLOAD_GAME ad_gain_money_download_game	新游下载-领币专区进详情或APP内-领币中心每日必领
     */
    public static final String AD_GAIN_MONEY_DOWNLOAD_GAME = "ad_gain_money_download_game";

    /**
     * APP_MYCENTER_GAIN_MONEY_WAY_4399	活动标题及点进去的 5个内容
     */
    public static final String APP_MYCENTER_GAIN_MONEY_WAY_4399 = "app_mycenter_gain_money_way_4399";

    /**
     * APP_MYCENTER_GAIN_MONEY_WAY_TASK app_mycenter_gain_money_way_task	做任务标题及点进去的 3个内容
     */
    public static final String APP_MYCENTER_GAIN_MONEY_WAY_TASK = "app_mycenter_gain_money_way_task";

    /**
     * APP_MYCENTER_GAIN_MONEY_WAY_DOWNLOAD app_mycenter_gain_money_way_download	新游下载标题及点进去的 4个内容
     */
    public static final String APP_MYCENTER_GAIN_MONEY_WAY_DOWNLOAD = "app_mycenter_gain_money_way_download";

    /**
     * APP_GAIN_MONEY_BINGU
     * app_gain_money_bingu领币页标题及点进去的 3个内容
     */
    public static final String APP_GAIN_MONEY_BINGU = "app_gain_money_bingu";

    /**
     * APP_GAIN_MONEY_ACTIVITY_BUTTON app_gain_money_activity_button	领币列表activity类型按钮点击
     */
    public static final String APP_GAIN_MONEY_ACTIVITY_BUTTON = "app_gain_money_activity_button";

    /**
     * APP_GAIN_MONEY_DOWNLOAD_HELP app_gain_money_download_help	领币列表下载游戏帮助快捷按钮点击
     */
    public static final String APP_GAIN_MONEY_DOWNLOAD_HELP = "app_gain_money_download_help";

    /*************话题部分埋点**/
    /**
     * AD_CIRCLE_DETAILS_REFRESH	话题详情刷新按钮
     */
    public static final String AD_CIRCLE_DETAILS_REFRESH = "ad_circle_details_refresh";

    /**
     * ad_circle_detail_posts_click	话题详情帖子点击
     */
    public static final String AD_CIRCLE_DETAIL_POSTS_CLICK = "ad_circle_detail_posts_click";

    /**
     * AD_TOPIC_SHARE_CLICK	话题详情分享按钮
     */
    public static final String AD_TOPIC_SHARE_CLICK = "ad_topic_share_click";

    /**
     * AD_CIRCLE_STICK_POST	话题详情置顶按钮
     */
    public static final String AD_CIRCLE_STICK_POST = "ad_circle_stick_post";

    /**
     * AD_CIRCLE_TOPIC_FROM	话题详情，好评菁英、精华茁英，进详情
     */
    public static final String AD_CIRCLE_TOPIC_FROM = "ad_circle_topic_from";

    /**
     * AD_GAME_CIRCLE_TAB_CLICK	游戏圈列表tab栏切换
     */
    public static final String AD_GAME_CIRCLE_TAB_CLICK = "ad_game_circle_tab_click";

    /**
     * ad_me_scan_qrcode_photo_album	扫一扫从相册选取二维码
     */
    public static final String AD_ME_SCAN_QRCODE_PHOTO_ALBUM = "ad_me_scan_qrcode_photo_album";


    /***********************************************************************************************
     * 玩家个人主页的埋点统计
     **********************************************************************************************/


    // 主页-消息
    /***
     * homepage_feed_click	个人首页点击通知
     */
    public static final String HOMEPAGE_FEED_CLICK = "homepage_feed_click";

    /***
     * homepage_fans_click	个人首页点击粉丝
     */
    public static final String HOMEPAGE_FANS_CLICK = "homepage_fans_click";

    /***
     * homepage_concerned_click	个人首页点击关注
     */
    public static final String HOMEPAGE_CONCERNED_CLICK = "homepage_concerned_click";

    /***
     * homepage_visitor_click	个人首页点击访客
     */
    public static final String HOMEPAGE_VISITOR_CLICK = "homepage_visitor_click";

    // 视图层，用户信息
    /***
     * homepage_userdata_edit_icon	修改头像
     */
    public static final String HOMEPAGE_USERDATA_EDIT_ICON = "homepage_userdata_edit_icon";

    /***
     * homepage_userdata_edit_nickname	主页-修改昵称
     */
    public static final String HOMEPAGE_USERDATA_EDIT_NICKNAME = "homepage_userdata_edit_nickname";

    /***
     * homepage_userdata_edit_mood	主页-修改心情
     */
    public static final String HOMEPAGE_USERDATA_EDIT_MOOD = "homepage_userdata_edit_mood";

    /***
     * homepage_address	主页地址
     */
    public static final String HOMEPAGE_ADDRESS = "homepage_address";

    /***
     * homepage_hobbies	个人首页-编辑兴趣爱好
     */
    public static final String APP_USER_INFO_MYHOBBY = "homepage_hobbies";

    /***
     * homepage_userdata_edit_hobby	主页-修改兴趣爱好
     */
    public static final String HOMEPAGE_USERDATA_EDIT_HOBBY = "homepage_userdata_edit_hobby";

    /***
     * homepage_userdata_realname_revise_confirm	用户个人信息修改确认
     */
    public static final String HOMEPAGE_USERDATA_REAL_NAME_REVISE_CONFIRM = "homepage_userdata_realname_revise_confirm";

    /***
     * homepage_userdata_realname_revise_confirm	用户个人信息修改确认
     */
    public static final String HOMEPAGE_USERDATA_REALNAME_REVISE_CONFIRM = "homepage_userdata_realname_revise_confirm";

    // 视图层-切换tab
    /***
     * homepage_games_click	个人首页点击游戏tab
     */
    public static final String HOMEPAGE_GAMES_CLICK = "homepage_games_click";

    /***
     * homepage_album_click	个人首页点击相册tab
     */
    public static final String HOMEPAGE_ALBUM_CLICK = "homepage_album_click";

    /***
     * homepage_icon_derssup	个人首页点击动态tab
     */
    public static final String HOMEPAGE_ICON_DERSSUP = "homepage_icon_derssup";

    /***
     * homepage_icon_userdata	个人首页资料按钮
     */
    public static final String HOMEPAGE_ICON_USERDATA = "homepage_icon_userdata";

    // 主页-资料
    /***
     * homepage_userdata_realname	完善姓名的展示
     */
    public static final String HOMEPAGE_USERDATA_REALNAME = "homepage_userdata_realname";

    /***
     * homepage_userdata_realname	完善姓名的展示
     */
    public static final String HOMEPAGE_USERDATA_REAL_NAME = "homepage_userdata_realname";

    // 游戏接口
    /***
     * homepage_invite_pcuser	主页-邀请QQ好友
     */
    public static final String HOMEPAGE_INVITE_PCUSER = "homepage_invite_pcuser";

    /***
     * homepage_invite_pcuser_confirm	主页-邀请QQ好友确定按钮
     */
    public static final String HOMEPAGE_INVITE_PCUSER_CONFIRM = "homepage_invite_pcuser_confirm";

    // 发布评论/删除评论
    /***
     * homepage_message_issue	发布评论
     */
    public static final String HOMEPAGE_MESSAGE_ISSUE = "homepage_message_issue";

    /***
     * homepage_message_delete	删除评论
     */
    public static final String HOMEPAGE_MESSAGE_DELETE = "homepage_message_delete";
}

package com.talsaria.xgx.browsertest;

public final class R {
    public static final class attr {
        public static final int animationDuration=0x7f010000;
        public static final int position=0x7f010001;
        public static final int handle=0x7f010002;
        public static final int content=0x7f010003;
        public static final int linearFlying=0x7f010004;
        public static final int weight=0x7f010005;
        public static final int openedHandle=0x7f010006;
        public static final int closedHandle=0x7f010007;
    }
    public static final class color {
        public static final int black=0x7f080006;
        public static final int blue=0x7f08000f;
        public static final int custom_login_text=0x7f08001a;
        public static final int cyan=0x7f080012;
        public static final int darkGrey=0x7f080008;
        public static final int darkgray=0x7f08000a;
        public static final int empty_list_text_color=0x7f080000;
        public static final int even_line_bg_color=0x7f080004;
        public static final int first_list_line_text_color=0x7f080001;
        public static final int gray=0x7f080010;
        public static final int green=0x7f08000c;
        public static final int lightGrey=0x7f080007;
        public static final int lightblack=0x7f080016;
        public static final int lightgray=0x7f08000d;
        public static final int magenta=0x7f080011;
        public static final int odd_line_bg_color=0x7f080003;
        public static final int orange=0x7f080018;
        public static final int pink=0x7f080017;
        public static final int red=0x7f08000b;
        public static final int second_list_line_text_color=0x7f080002;
        public static final int skyblue=0x7f080009;
        public static final int tell_fact_info=0x7f080015;
        public static final int tell_normal=0x7f080013;
        public static final int tell_selected=0x7f080014;
        public static final int vediobackgroud=0x7f080019;
        public static final int white=0x7f080005;
        public static final int yellow=0x7f08000e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int icon_size=0x7f050004;
        public static final int padding3=0x7f050005;
        public static final int padding4=0x7f050002;
        public static final int padding8=0x7f050003;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int apptextbg=0x7f020001;
        public static final int bad=0x7f020002;
        public static final int bg2_logo=0x7f020003;
        public static final int bg3=0x7f020004;
        public static final int btn_bg_normal=0x7f020005;
        public static final int btn_bg_pressed=0x7f020006;
        public static final int btn_radio=0x7f020007;
        public static final int btpmycard=0x7f020008;
        public static final int card_button=0x7f020009;
        public static final int closepopwindow=0x7f02000a;
        public static final int cpic_boot=0x7f02000b;
        public static final int cpic_card=0x7f02000c;
        public static final int cpic_card_click=0x7f02000d;
        public static final int cpic_icon=0x7f02000e;
        public static final int cpic_login=0x7f02000f;
        public static final int cpic_login_btn=0x7f020010;
        public static final int cpic_login_edit=0x7f020011;
        public static final int cpic_login_pressed_btn=0x7f020012;
        public static final int cpic_login_while_logo=0x7f020013;
        public static final int cpic_logout=0x7f020014;
        public static final int cpic_logout_press=0x7f020015;
        public static final int cpic_more_app=0x7f020016;
        public static final int cpic_more_vedio=0x7f020017;
        public static final int cpic_popclose=0x7f020018;
        public static final int cpic_popclosepressed=0x7f020019;
        public static final int cpic_web_login=0x7f02001a;
        public static final int cshs=0x7f02001b;
        public static final int dongqixiang=0x7f02001c;
        public static final int dongqixiang_male=0x7f02001d;
        public static final int eas_login_bg=0x7f02001e;
        public static final int eas_tab_apps=0x7f02001f;
        public static final int eas_tab_category=0x7f020020;
        public static final int eas_tab_media=0x7f020021;
        public static final int eas_tab_updates=0x7f020022;
        public static final int editext_btn=0x7f020023;
        public static final int empty_star=0x7f020024;
        public static final int exit=0x7f020025;
        public static final int fankui=0x7f020026;
        public static final int gg_bg=0x7f020027;
        public static final int girlhead=0x7f020028;
        public static final int good=0x7f020029;
        public static final int half_star=0x7f02002a;
        public static final int hand_panel=0x7f02002b;
        public static final int hbxts_icons=0x7f02002c;
        public static final int ic_launcher=0x7f02002d;
        public static final int iconplaceholder=0x7f02002e;
        public static final int identity=0x7f02002f;
        public static final int inner_bg=0x7f020030;
        public static final int ins=0x7f020031;
        public static final int insurebtn=0x7f020032;
        public static final int login_button=0x7f020033;
        public static final int login_logo=0x7f020034;
        public static final int logout_button=0x7f020035;
        public static final int mid_selector=0x7f020036;
        public static final int middle_selector=0x7f020037;
        public static final int more_dialog_bg=0x7f020038;
        public static final int mycard=0x7f020039;
        public static final int mycard_cds=0x7f02003a;
        public static final int mycard_cer=0x7f02003b;
        public static final int mycard_middle=0x7f02003c;
        public static final int mycard_zt=0x7f02003d;
        public static final int network_btn_seting=0x7f02003e;
        public static final int network_btn_seting1=0x7f02003f;
        public static final int network_title=0x7f020040;
        public static final int networkbg=0x7f020041;
        public static final int next=0x7f020042;
        public static final int next_pressed=0x7f020043;
        public static final int next_selector=0x7f020044;
        public static final int phone_btn=0x7f020045;
        public static final int phonebg=0x7f020046;
        public static final int pre=0x7f020047;
        public static final int pre_pressed=0x7f020048;
        public static final int pre_selector=0x7f020049;
        public static final int progress_bg_small=0x7f02004a;
        public static final int progress_go_small=0x7f02004b;
        public static final int pull=0x7f02004c;
        public static final int push=0x7f02004d;
        public static final int ratingbar=0x7f02004e;
        public static final int ratingstars=0x7f02004f;
        public static final int reinsure=0x7f020050;
        public static final int related_media=0x7f020051;
        public static final int related_media_selector=0x7f020052;
        public static final int relogin=0x7f020053;
        public static final int relogin_press=0x7f020054;
        public static final int relogin_selector=0x7f020055;
        public static final int review=0x7f020056;
        public static final int rounded_border=0x7f020057;
        public static final int service_promise=0x7f020058;
        public static final int show=0x7f020059;
        public static final int splash=0x7f02005a;
        public static final int star=0x7f02005b;
        public static final int start_bg=0x7f02005c;
        public static final int status_installed=0x7f02005d;
        public static final int test_panel=0x7f02005e;
        public static final int tips=0x7f02005f;
        public static final int transparent=0x7f020060;
        public static final int ts_bg=0x7f020061;
        public static final int unshow=0x7f020062;
        public static final int upd=0x7f020063;
        public static final int update_border=0x7f020064;
        public static final int update_phone_bg=0x7f020065;
        public static final int update_phone_bg_sconde=0x7f020066;
        public static final int video_1=0x7f020067;
        public static final int video_2=0x7f020068;
        public static final int well=0x7f020069;
        public static final int xsyj=0x7f02006a;
        public static final int xsyj_press=0x7f02006b;
        public static final int xsyj_selector=0x7f02006c;
        public static final int zhenjian=0x7f02006d;
    }
    public static final class id {
        public static final int HBXTS=0x7f0a00ac;
        public static final int HBXTS_cds=0x7f0a00e0;
        public static final int HBXTS_nq=0x7f0a00cf;
        public static final int HBXTS_zj=0x7f0a00bb;
        public static final int action_settings=0x7f0a00e5;
        public static final int agent_name=0x7f0a0092;
        public static final int agent_name1=0x7f0a0096;
        public static final int app_ideas=0x7f0a00e2;
        public static final int appInfoScreen=0x7f0a0006;
        public static final int appName=0x7f0a000e;
        public static final int appicon=0x7f0a000c;
        public static final int author=0x7f0a0015;
        public static final int birthday=0x7f0a0094;
        public static final int bottom=0x7f0a0048;
        public static final int btn_cancel=0x7f0a006e;
        public static final int btn_exit=0x7f0a0050;
        public static final int btn_identity=0x7f0a004d;
        public static final int btn_next=0x7f0a004b;
        public static final int btn_ping=0x7f0a006d;
        public static final int btn_pre=0x7f0a004a;
        public static final int btn_reinsure=0x7f0a004c;
        public static final int btn_review=0x7f0a004e;
        public static final int btn_saleachieve=0x7f0a0081;
        public static final int btn_servicePromise=0x7f0a004f;
        public static final int build_info=0x7f0a003d;
        public static final int build_info_container=0x7f0a003c;
        public static final int cancle=0x7f0a007c;
        public static final int cds_BelongAgency=0x7f0a00d9;
        public static final int cds_Brithday=0x7f0a00d5;
        public static final int cds_IDNum=0x7f0a00d7;
        public static final int cds_JobNum=0x7f0a00db;
        public static final int cds_PhoneNum=0x7f0a00dd;
        public static final int cds_Sex=0x7f0a00d3;
        public static final int cds_txtBelongAgency=0x7f0a00d8;
        public static final int cds_txtBrithday=0x7f0a00d4;
        public static final int cds_txtIDNum=0x7f0a00d6;
        public static final int cds_txtJobNum=0x7f0a00da;
        public static final int cds_txtPhoneNum=0x7f0a00dc;
        public static final int cds_txtSex=0x7f0a00d2;
        public static final int cds_txtname=0x7f0a00d1;
        public static final int cer_number=0x7f0a0095;
        public static final int client_version=0x7f0a0001;
        public static final int common_panel=0x7f0a008f;
        public static final int common_panel2=0x7f0a00ad;
        public static final int common_panel3=0x7f0a00bc;
        public static final int common_panel4=0x7f0a00d0;
        public static final int conmmit=0x7f0a007b;
        public static final int connectionInfoId=0x7f0a002f;
        public static final int cpic_applist=0x7f0a0042;
        public static final int cpic_loginLayout=0x7f0a002c;
        public static final int cpic_login_btn=0x7f0a0039;
        public static final int cpic_logout_btn=0x7f0a0043;
        public static final int cpic_more_close=0x7f0a003e;
        public static final int cpic_more_closevedio=0x7f0a0040;
        public static final int cpic_webview_title=0x7f0a0056;
        public static final int cpiclabel1=0x7f0a0038;
        public static final int department=0x7f0a00a1;
        public static final int description=0x7f0a0010;
        public static final int device_id_panel=0x7f0a008c;
        public static final int device_id_panel_text=0x7f0a008b;
        public static final int device_sim_panel=0x7f0a008e;
        public static final int device_sim_panel_text=0x7f0a008d;
        public static final int dispaly_ping=0x7f0a0070;
        public static final int display=0x7f0a0072;
        public static final int download=0x7f0a0060;
        public static final int dummy=0x7f0a0030;
        public static final int dummy_container=0x7f0a002e;
        public static final int edit_update_phone=0x7f0a0077;
        public static final int email=0x7f0a0033;
        public static final int email_support=0x7f0a0021;
        public static final int emp_no=0x7f0a00a5;
        public static final int emp_no_panel=0x7f0a008a;
        public static final int emp_no_panel_text=0x7f0a0089;
        public static final int empty_message=0x7f0a0027;
        public static final int end_day=0x7f0a009c;
        public static final int end_mouth=0x7f0a009b;
        public static final int end_year=0x7f0a009a;
        public static final int error_console=0x7f0a0053;
        public static final int feedback_ratings=0x7f0a0020;
        public static final int first_txt=0x7f0a0078;
        public static final int fullscreen_custom_content=0x7f0a0052;
        public static final int gallery=0x7f0a0055;
        public static final int gappName=0x7f0a0029;
        public static final int gicon=0x7f0a0028;
        public static final int gridview=0x7f0a0045;
        public static final int gridview2=0x7f0a0044;
        public static final int gridview_app=0x7f0a003f;
        public static final int gridview_video=0x7f0a0041;
        public static final int hbxt_cds=0x7f0a00df;
        public static final int hbxt_gx=0x7f0a00ab;
        public static final int hbxt_nq=0x7f0a00ce;
        public static final int hbxt_zj=0x7f0a00ba;
        public static final int hint=0x7f0a0071;
        public static final int icon=0x7f0a0063;
        public static final int id_display=0x7f0a009d;
        public static final int imageView1=0x7f0a0059;
        public static final int install=0x7f0a0008;
        public static final int insurance_agency_no=0x7f0a00a6;
        public static final int job_code=0x7f0a00a4;
        public static final int job_code_txt=0x7f0a00a3;
        public static final int label1=0x7f0a005a;
        public static final int leftPanel=0x7f0a0082;
        public static final int linearLayout1=0x7f0a000b;
        public static final int linearLayout2=0x7f0a001f;
        public static final int linearLayout3=0x7f0a000a;
        public static final int linearLayout5=0x7f0a0009;
        public static final int linearLayout6=0x7f0a000d;
        public static final int local_ip=0x7f0a0003;
        public static final int login=0x7f0a005b;
        public static final int loginBox=0x7f0a002d;
        public static final int logineidt=0x7f0a0031;
        public static final int logout=0x7f0a00e4;
        public static final int lq_BelongCenteer=0x7f0a00c5;
        public static final int lq_BelongDepartment=0x7f0a00c7;
        public static final int lq_Branch=0x7f0a00c3;
        public static final int lq_IDnum=0x7f0a00c1;
        public static final int lq_JobNum=0x7f0a00c9;
        public static final int lq_JobTime=0x7f0a00cd;
        public static final int lq_Joblevel=0x7f0a00cb;
        public static final int lq_head=0x7f0a00bd;
        public static final int lq_name=0x7f0a00bf;
        public static final int lq_txtBelongCenter=0x7f0a00c4;
        public static final int lq_txtBelongDepartment=0x7f0a00c6;
        public static final int lq_txtBranch=0x7f0a00c2;
        public static final int lq_txtIDnum=0x7f0a00c0;
        public static final int lq_txtJobNum=0x7f0a00c8;
        public static final int lq_txtJoblevel=0x7f0a00ca;
        public static final int lq_txtJoinTime=0x7f0a00cc;
        public static final int lq_txtname=0x7f0a00be;
        public static final int lyBottom=0x7f0a0049;
        public static final int mainLayout=0x7f0a002a;
        public static final int main_content=0x7f0a0054;
        public static final int mandatory_layout=0x7f0a005e;
        public static final int message=0x7f0a005f;
        public static final int moblie_number=0x7f0a00a9;
        public static final int no_display=0x7f0a0073;
        public static final int notifywebView=0x7f0a0061;
        public static final int organization=0x7f0a00a0;
        public static final int panelContent=0x7f0a0083;
        public static final int panelHandle=0x7f0a0084;
        public static final int password=0x7f0a0035;
        public static final int passwordfind=0x7f0a0036;
        public static final int passwordmodify=0x7f0a0037;
        public static final int person_sex=0x7f0a0093;
        public static final int phone_number=0x7f0a00a8;
        public static final int pop=0x7f0a0066;
        public static final int positiveButton=0x7f0a0005;
        public static final int postDate=0x7f0a0018;
        public static final int progressBar1=0x7f0a0024;
        public static final int progressIndicator=0x7f0a003b;
        public static final int progressOverlay=0x7f0a0023;
        public static final int qualification_no=0x7f0a00a7;
        public static final int ratingStars=0x7f0a000f;
        public static final int reinstall=0x7f0a007e;
        public static final int related_media=0x7f0a0022;
        public static final int relativeLayout1=0x7f0a007d;
        public static final int remember_me=0x7f0a003a;
        public static final int screenShotTable=0x7f0a0011;
        public static final int scrollView1=0x7f0a0007;
        public static final int search=0x7f0a00e3;
        public static final int second_edit_update_phone=0x7f0a0079;
        public static final int second_txt=0x7f0a007a;
        public static final int service_ip=0x7f0a0004;
        public static final int signals=0x7f0a006a;
        public static final int size=0x7f0a001e;
        public static final int sn_code=0x7f0a0002;
        public static final int ss=0x7f0a006f;
        public static final int ssoWebView=0x7f0a005d;
        public static final int start_day=0x7f0a0099;
        public static final int start_mouth=0x7f0a0098;
        public static final int start_year=0x7f0a0097;
        public static final int status_icon=0x7f0a0076;
        public static final int tableLayout1=0x7f0a0012;
        public static final int tableRow1=0x7f0a0013;
        public static final int tableRow2=0x7f0a0016;
        public static final int tableRow3=0x7f0a0019;
        public static final int tableRow4=0x7f0a001c;
        public static final int team=0x7f0a00a2;
        public static final int textView1=0x7f0a0014;
        public static final int textView2=0x7f0a0017;
        public static final int textView5=0x7f0a001a;
        public static final int textView7=0x7f0a001d;
        public static final int text_line=0x7f0a0064;
        public static final int text_line_1=0x7f0a0074;
        public static final int text_line_2=0x7f0a0075;
        public static final int title=0x7f0a0000;
        public static final int topLoginView=0x7f0a005c;
        public static final int tv_netname=0x7f0a0068;
        public static final int tv_nettype=0x7f0a0067;
        public static final int tv_setting=0x7f0a006b;
        public static final int tv_signal=0x7f0a0069;
        public static final int txtAppmore=0x7f0a0046;
        public static final int txtVideomore=0x7f0a0047;
        public static final int txtclose=0x7f0a0065;
        public static final int txtclose_hbxts=0x7f0a0057;
        public static final int txtclose_notify=0x7f0a0062;
        public static final int txtemail=0x7f0a0032;
        public static final int txtpassword=0x7f0a0034;
        public static final int updatae_moblie_number=0x7f0a00aa;
        public static final int update=0x7f0a007f;
        public static final int updatePhone_cds=0x7f0a00de;
        public static final int updateScreen=0x7f0a0026;
        public static final int user_agency_panel=0x7f0a0088;
        public static final int user_agency_panel_text=0x7f0a0087;
        public static final int user_face=0x7f0a0091;
        public static final int user_image_panel=0x7f0a0085;
        public static final int user_name_panel=0x7f0a0086;
        public static final int user_title=0x7f0a0080;
        public static final int version=0x7f0a001b;
        public static final int videoViewId=0x7f0a0051;
        public static final int vv=0x7f0a002b;
        public static final int webView=0x7f0a0058;
        public static final int webviewAppswellUrl=0x7f0a0025;
        public static final int webviewLayout=0x7f0a00e1;
        public static final int wifi_btn=0x7f0a006c;
        public static final int zhengshu_bg=0x7f0a0090;
        public static final int zj_AgencyName=0x7f0a00b7;
        public static final int zj_AgencyNum=0x7f0a00b9;
        public static final int zj_BelongCenteer=0x7f0a00b5;
        public static final int zj_Branch=0x7f0a00b3;
        public static final int zj_IDnum=0x7f0a00b1;
        public static final int zj_grade=0x7f0a009e;
        public static final int zj_name=0x7f0a00af;
        public static final int zj_ratingBar=0x7f0a009f;
        public static final int zj_txtAgencyName=0x7f0a00b6;
        public static final int zj_txtAgencyNum=0x7f0a00b8;
        public static final int zj_txtBelongCenter=0x7f0a00b4;
        public static final int zj_txtBranch=0x7f0a00b2;
        public static final int zj_txtIDnum=0x7f0a00b0;
        public static final int zj_txtname=0x7f0a00ae;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int alert_dialog=0x7f030001;
        public static final int app_info=0x7f030002;
        public static final int appswell_rating_webview=0x7f030003;
        public static final int catalog_list_view=0x7f030004;
        public static final int cpic_grid_item=0x7f030005;
        public static final int cpic_index=0x7f030006;
        public static final int cpic_login=0x7f030007;
        public static final int cpic_popwindow_app=0x7f030008;
        public static final int cpic_popwindow_video=0x7f030009;
        public static final int cpic_splash=0x7f03000a;
        public static final int cpic_store=0x7f03000b;
        public static final int cpic_video_item=0x7f03000c;
        public static final int cpic_video_play=0x7f03000d;
        public static final int custom_screen=0x7f03000e;
        public static final int dialog=0x7f03000f;
        public static final int ease=0x7f030010;
        public static final int gallery=0x7f030011;
        public static final int hbxtspopupwindow=0x7f030012;
        public static final int login=0x7f030013;
        public static final int login_sso=0x7f030014;
        public static final int mandatory_dialog=0x7f030015;
        public static final int notifywebview=0x7f030016;
        public static final int one_line_list_item=0x7f030017;
        public static final int popup=0x7f030018;
        public static final int radiobuttons=0x7f030019;
        public static final int splash=0x7f03001a;
        public static final int two_line_list_item=0x7f03001b;
        public static final int updatephone=0x7f03001c;
        public static final int updates=0x7f03001d;
        public static final int user=0x7f03001e;
        public static final int webview=0x7f03001f;
    }
    public static final class menu {
        public static final int app_menu=0x7f090000;
        public static final int main=0x7f090001;
    }
    public static final class string {
        public static final int accept=0x7f060040;
        public static final int account_error=0x7f06004f;
        public static final int account_error_message=0x7f060050;
        public static final int action_settings=0x7f060001;
        public static final int address=0x7f060071;
        public static final int all_apps_up_to_date=0x7f06001d;
        public static final int app_ideas=0x7f060044;
        public static final int app_loading=0x7f060061;
        public static final int app_name=0x7f060000;
        public static final int app_version=0x7f060037;
        public static final int apps=0x7f06000a;
        public static final int async_task_message=0x7f060023;
        public static final int async_task_title=0x7f060024;
        public static final int author=0x7f060014;
        public static final int back_again=0x7f060038;
        public static final int bumen=0x7f060068;
        public static final int categories=0x7f06000b;
        public static final int chuanzhen=0x7f060070;
        public static final int cilent_version=0x7f060060;
        public static final int close_rating=0x7f060049;
        public static final int confirm_app_install=0x7f060029;
        public static final int confirm_apps_reinstall=0x7f06002b;
        public static final int confirm_apps_update=0x7f06002a;
        public static final int couldnt_download=0x7f060036;
        public static final int cpic_more=0x7f06004a;
        public static final int cpic_msg_connecting=0x7f06004b;
        public static final int custom_app_name=0x7f060003;
        public static final int decline=0x7f060041;
        public static final int depend_on_SXTB=0x7f060053;
        public static final int depend_on_packages=0x7f060051;
        public static final int depend_on_res=0x7f060052;
        public static final int device_id=0x7f060026;
        public static final int download=0x7f060039;
        public static final int downloading_i_of_n=0x7f060035;
        public static final int email=0x7f060006;
        public static final int email_support=0x7f060043;
        public static final int empty_string=0x7f060019;
        public static final int enableUnknownSources=0x7f060031;
        public static final int error=0x7f060045;
        public static final int feedback_ratings=0x7f060042;
        public static final int file_data_load=0x7f06004c;
        public static final int gallery=0x7f06001e;
        public static final int hbxts=0x7f06005c;
        public static final int hello_world=0x7f060002;
        public static final int info=0x7f06000f;
        public static final int install=0x7f060010;
        public static final int install_all=0x7f06001f;
        public static final int install_app=0x7f060021;
        public static final int install_dialog_text=0x7f06001c;
        public static final int install_dialog_title=0x7f06001b;
        public static final int insurance_agency_no_txt=0x7f06006c;
        public static final int internet_error=0x7f06004d;
        public static final int internet_error_message=0x7f06004e;
        public static final int job_code_txt=0x7f06006a;
        public static final int lianxitel=0x7f06006e;
        public static final int load_gps_data=0x7f060059;
        public static final int load_mycard_data=0x7f060055;
        public static final int load_neccessary_data=0x7f060054;
        public static final int load_notification_data=0x7f060056;
        public static final int load_ping_data=0x7f060057;
        public static final int load_wifi_data=0x7f060058;
        public static final int local_ip=0x7f060064;
        public static final int login=0x7f060008;
        public static final int login_err_message=0x7f060013;
        public static final int login_error=0x7f060012;
        public static final int logout=0x7f060009;
        public static final int mandatory_apps_text=0x7f06003d;
        public static final int mandatory_apps_title=0x7f06003b;
        public static final int mandatory_apps_updates_text=0x7f06003c;
        public static final int mandatory_updates_text=0x7f06003e;
        public static final int mandatory_updates_title=0x7f06003a;
        public static final int market=0x7f06002e;
        public static final int media=0x7f06000c;
        public static final int msg_session_expired=0x7f06002c;
        public static final int mycard=0x7f060066;
        public static final int no=0x7f060030;
        public static final int no_apps=0x7f060032;
        public static final int no_categories=0x7f060033;
        public static final int no_media=0x7f060034;
        public static final int ok=0x7f060011;
        public static final int organization_txt=0x7f060067;
        public static final int os_version=0x7f060028;
        public static final int out_of_memory=0x7f060046;
        public static final int pane_sysversion=0x7f060075;
        public static final int panel_orgname=0x7f060072;
        public static final int panel_sncode=0x7f060074;
        public static final int panle_enpno=0x7f060073;
        public static final int password=0x7f060004;
        public static final int passwordfind=0x7f060005;
        public static final int post_date=0x7f060015;
        public static final int prompt=0x7f06005d;
        public static final int push_mesage=0x7f06003f;
        public static final int qualification_no_txt=0x7f06006d;
        public static final int rating_not_working=0x7f060047;
        public static final int related_media=0x7f06001a;
        public static final int released_colon=0x7f060018;
        public static final int remember_me=0x7f060007;
        public static final int retry_rating=0x7f060048;
        public static final int run=0x7f06002d;
        public static final int search=0x7f06000e;
        public static final int send_email=0x7f060025;
        public static final int service_ip=0x7f060065;
        public static final int shot_cut_prompt=0x7f06005e;
        public static final int shot_cut_sxtb=0x7f06005f;
        public static final int size=0x7f060017;
        public static final int sn_code=0x7f060063;
        public static final int sxtbsubarea_data=0x7f06005b;
        public static final int tel=0x7f06006f;
        public static final int tuandui=0x7f060069;
        public static final int update=0x7f060022;
        public static final int update_all=0x7f060020;
        public static final int updates=0x7f06000d;
        public static final int upload_logtime_data=0x7f06005a;
        public static final int user_name=0x7f060027;
        public static final int version=0x7f060016;
        public static final int yes=0x7f06002f;
        public static final int yingxiao=0x7f06006b;
        public static final int zip_unzip=0x7f060062;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        /** Application theme. */
        public static final int AppTheme=0x7f070001;
        public static final int CustomProgressStyle=0x7f070002;
        public static final int AppCatalog=0x7f070015;
        public static final int AppCatalog_ListView=0x7f070004;
        public static final int AppCatalog_LightBackground=0x7f070005;
        public static final int AppCatalog_EmptyListText=0x7f070006;
        public static final int AppCatalog_FirstLineText=0x7f070007;
        public static final int AppCatalog_SecondLineText=0x7f070008;
        public static final int AppCatalog_TextRegular=0x7f070009;
        public static final int AppCatalog_TextBig=0x7f07000a;
        public static final int AppCatalog_TextRegularBold=0x7f07000b;
        public static final int AppCatalog_Description=0x7f07000c;
        public static final int AppCatalog_TextLogin=0x7f07000d;
        public static final int AppCatalog_ButtonLogin=0x7f07000e;
        public static final int AppCatalog_UpdatePanel=0x7f07000f;
        public static final int easeAppDetailsRatingBar=0x7f070010;
        public static final int easeAppListRatingBar=0x7f070011;
        public static final int dialog=0x7f070014;
        public static final int ContentOverlay=0x7f070012;
        public static final int more_dialog_text=0x7f070013;
        public static final int Dialog=0x7f070016;
        public static final int ratingbar=0x7f070003;
    }
    public static final class styleable {
        /** <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #Gallery_android_galleryItemBackground android:galleryItemBackground}</code></td><td></td></tr>
         </table>
         @see #Gallery_android_galleryItemBackground
         */
        public static final int[] Gallery = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name android:galleryItemBackground
        */
        public static final int Gallery_android_galleryItemBackground = 0;
        /** <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #Panel_animationDuration com.talsaria.xgx.browsertest:animationDuration}</code></td><td></td></tr>
         <tr><td><code>{@link #Panel_closedHandle com.talsaria.xgx.browsertest:closedHandle}</code></td><td></td></tr>
         <tr><td><code>{@link #Panel_content com.talsaria.xgx.browsertest:content}</code></td><td></td></tr>
         <tr><td><code>{@link #Panel_handle com.talsaria.xgx.browsertest:handle}</code></td><td></td></tr>
         <tr><td><code>{@link #Panel_linearFlying com.talsaria.xgx.browsertest:linearFlying}</code></td><td></td></tr>
         <tr><td><code>{@link #Panel_openedHandle com.talsaria.xgx.browsertest:openedHandle}</code></td><td></td></tr>
         <tr><td><code>{@link #Panel_position com.talsaria.xgx.browsertest:position}</code></td><td></td></tr>
         <tr><td><code>{@link #Panel_weight com.talsaria.xgx.browsertest:weight}</code></td><td></td></tr>
         </table>
         @see #Panel_animationDuration
         @see #Panel_closedHandle
         @see #Panel_content
         @see #Panel_handle
         @see #Panel_linearFlying
         @see #Panel_openedHandle
         @see #Panel_position
         @see #Panel_weight
         */
        public static final int[] Panel = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.talsaria.xgx.browsertest.R.attr#animationDuration}
          attribute's value can be found in the {@link #Panel} array.
          @attr name com.talsaria.xgx.browsertest:animationDuration
        */
        public static final int Panel_animationDuration = 0;
        /**
          <p>This symbol is the offset where the {@link com.talsaria.xgx.browsertest.R.attr#closedHandle}
          attribute's value can be found in the {@link #Panel} array.
          @attr name com.talsaria.xgx.browsertest:closedHandle
        */
        public static final int Panel_closedHandle = 7;
        /**
          <p>This symbol is the offset where the {@link com.talsaria.xgx.browsertest.R.attr#content}
          attribute's value can be found in the {@link #Panel} array.
          @attr name com.talsaria.xgx.browsertest:content
        */
        public static final int Panel_content = 3;
        /**
          <p>This symbol is the offset where the {@link com.talsaria.xgx.browsertest.R.attr#handle}
          attribute's value can be found in the {@link #Panel} array.
          @attr name com.talsaria.xgx.browsertest:handle
        */
        public static final int Panel_handle = 2;
        /**
          <p>This symbol is the offset where the {@link com.talsaria.xgx.browsertest.R.attr#linearFlying}
          attribute's value can be found in the {@link #Panel} array.

          @attr name com.talsaria.xgx.browsertest:linearFlying
        */
        public static final int Panel_linearFlying = 4;
        /**
          <p>This symbol is the offset where the {@link com.talsaria.xgx.browsertest.R.attr#openedHandle}
          attribute's value can be found in the {@link #Panel} array.
          @attr name com.talsaria.xgx.browsertest:openedHandle
        */
        public static final int Panel_openedHandle = 6;
        /**
          <p>This symbol is the offset where the {@link com.talsaria.xgx.browsertest.R.attr#position}
          attribute's value can be found in the {@link #Panel} array.
          @attr name com.talsaria.xgx.browsertest:position
        */
        public static final int Panel_position = 1;
        /**
          <p>This symbol is the offset where the {@link com.talsaria.xgx.browsertest.R.attr#weight}
          attribute's value can be found in the {@link #Panel} array.

          @attr name com.talsaria.xgx.browsertest:weight
        */
        public static final int Panel_weight = 5;
    };
    public static final class xml {
        public static final int searchable=0x7f040000;
    }
}

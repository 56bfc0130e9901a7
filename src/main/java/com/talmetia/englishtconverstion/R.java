package com.talmetia.englishtconverstion;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int mainfadein=0x7f040000;
        public static final int splashfadeout=0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int bg_level1_preview=0x7f020001;
        public static final int bg_level2_preview=0x7f020002;
        public static final int bg_level3_preview=0x7f020003;
        public static final int bg_level4_preview=0x7f020004;
        public static final int bg_proposition_l1=0x7f020005;
        public static final int bg_proposition_l2=0x7f020006;
        public static final int bg_proposition_l3=0x7f020007;
        public static final int bg_proposition_l4=0x7f020008;
        public static final int bg_result_fail=0x7f020009;
        public static final int bg_result_pass=0x7f02000a;
        public static final int bg_score=0x7f02000b;
        public static final int bt_main_button_l1=0x7f02000c;
        public static final int bt_main_button_l2=0x7f02000d;
        public static final int bt_main_button_l2_lock=0x7f02000e;
        public static final int bt_main_button_l3=0x7f02000f;
        public static final int bt_main_button_l3_lock=0x7f020010;
        public static final int bt_main_button_l4=0x7f020011;
        public static final int bt_main_button_l4_lock=0x7f020012;
        public static final int btn_pause=0x7f020013;
        public static final int btn_play=0x7f020014;
        public static final int button_home=0x7f020015;
        public static final int clear_score_button=0x7f020016;
        public static final int cvs=0x7f020017;
        public static final int cvs_proposition_a2=0x7f020018;
        public static final int cvs_proposition_b2=0x7f020019;
        public static final int cvs_proposition_c2=0x7f02001a;
        public static final int cvs_proposition_d2=0x7f02001b;
        public static final int cvs_splash_screen=0x7f02001c;
        public static final int gradient_bg=0x7f02001d;
        public static final int gradient_bg_hover=0x7f02001e;
        public static final int img_btn_pause=0x7f02001f;
        public static final int img_btn_pause_pressed=0x7f020020;
        public static final int img_btn_play=0x7f020021;
        public static final int img_btn_play_pressed=0x7f020022;
        public static final int img_seekbar_bg=0x7f020023;
        public static final int img_seekbar_progress_blue=0x7f020024;
        public static final int item_button=0x7f020025;
        public static final int item_button_anima=0x7f020026;
        public static final int menu_button=0x7f020027;
        public static final int nextto2_button=0x7f020028;
        public static final int nextto3_button=0x7f020029;
        public static final int nextto4_button=0x7f02002a;
        public static final int proposition_index=0x7f02002b;
        public static final int proposition_index_focus=0x7f02002c;
        public static final int score_button=0x7f02002d;
        public static final int seek_handler=0x7f02002e;
        public static final int seekbar_progress=0x7f02002f;
        public static final int seekbar_progress_bg=0x7f020030;
        public static final int start_button=0x7f020031;
        public static final int submit_button=0x7f020032;
        public static final int tryagain_button=0x7f020033;
        public static final int white=0x7f020034;
    }
    public static final class id {
        public static final int ColDate=0x7f0a002a;
        public static final int ColLevel=0x7f0a002b;
        public static final int ColNo=0x7f0a0029;
        public static final int ColScore=0x7f0a002c;
        public static final int HeaderColDate=0x7f0a0030;
        public static final int HeaderColLevel=0x7f0a0031;
        public static final int HeaderColNo=0x7f0a002f;
        public static final int HeaderColScore=0x7f0a0032;
        public static final int action_settings=0x7f0a0036;
        public static final int activityScoreLayout=0x7f0a0013;
        public static final int activityScoreLayoutScoreButton=0x7f0a0015;
        public static final int activityScoreLayoutScoreText=0x7f0a0014;
        public static final int btnPlay=0x7f0a0018;
        public static final int choiceButton1=0x7f0a0022;
        public static final int choiceButton2=0x7f0a0024;
        public static final int choiceButton3=0x7f0a0023;
        public static final int choiceButton4=0x7f0a0025;
        public static final int clearScore=0x7f0a0034;
        public static final int header_report_column_score_layout=0x7f0a002e;
        public static final int homeButton=0x7f0a000e;
        public static final int imageButton1=0x7f0a0008;
        public static final int imageButton2=0x7f0a0009;
        public static final int imageButton3=0x7f0a000a;
        public static final int imageButton4=0x7f0a000b;
        public static final int imageButtonStart=0x7f0a0005;
        public static final int layoutContainer=0x7f0a0007;
        public static final int layoutContainerLevel=0x7f0a0001;
        public static final int layoutMainPage=0x7f0a0006;
        public static final int levelMainLayout=0x7f0a0000;
        public static final int menuButton=0x7f0a0035;
        public static final int player_controller=0x7f0a0027;
        public static final int player_footer_bg=0x7f0a0017;
        public static final int questionChoiceLayout=0x7f0a0021;
        public static final int questionImage=0x7f0a0020;
        public static final int questionItemLayout=0x7f0a000d;
        public static final int questionItemListLayout=0x7f0a000f;
        public static final int questionItemListLayoutInner=0x7f0a0010;
        public static final int questionPrepositionLayout=0x7f0a001e;
        public static final int questionText=0x7f0a001f;
        public static final int report_column_score_layout=0x7f0a0028;
        public static final int scoreButton=0x7f0a000c;
        public static final int scoreReportList=0x7f0a0033;
        public static final int scoreReportViewLayout=0x7f0a002d;
        public static final int scoreViewLayout=0x7f0a0012;
        public static final int songCurrentDurationLabel=0x7f0a001b;
        public static final int songProgressBar=0x7f0a0019;
        public static final int songTotalDurationLabel=0x7f0a001c;
        public static final int splashScreen=0x7f0a0016;
        public static final int textInstruction1=0x7f0a0002;
        public static final int textInstruction2=0x7f0a0003;
        public static final int textInstruction3=0x7f0a0004;
        public static final int timerDisplay=0x7f0a001a;
        public static final int viewSwitcherQustion=0x7f0a0011;
        public static final int viewSwitcherQustionGeneral=0x7f0a001d;
        public static final int viewSwitcherQustionMedia=0x7f0a0026;
    }
    public static final class layout {
        public static final int activity_level_main=0x7f030000;
        public static final int activity_level_main_phone=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_question_item=0x7f030003;
        public static final int activity_score_view=0x7f030004;
        public static final int activity_splash_screen=0x7f030005;
        public static final int bg_player_footer=0x7f030006;
        public static final int player=0x7f030007;
        public static final int question_sub_view_general=0x7f030008;
        public static final int question_sub_view_media=0x7f030009;
        public static final int report_column_score_view=0x7f03000a;
        public static final int report_score_view=0x7f03000b;
        public static final int rounded_corner=0x7f03000c;
    }
    public static final class menu {
        public static final int level1=0x7f090000;
        public static final int level_main=0x7f090001;
        public static final int main=0x7f090002;
        public static final int question_item=0x7f090003;
        public static final int score_view=0x7f090004;
        public static final int splash_screen=0x7f090005;
    }
    public static final class raw {
        public static final int l1_listening1=0x7f050000;
        public static final int l1_listening2=0x7f050001;
        public static final int l2_listening1=0x7f050002;
        public static final int l2_listening2=0x7f050003;
        public static final int l3_listening1=0x7f050004;
        public static final int l3_listening2=0x7f050005;
        public static final int l4_listening1=0x7f050006;
        public static final int l4_listening2=0x7f050007;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int title_activity_level1=0x7f070002;
        public static final int title_activity_level_main=0x7f070003;
        public static final int title_activity_question_item=0x7f070004;
        public static final int title_activity_score_view=0x7f070005;
        public static final int title_activity_splash_screen=0x7f070006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int MyImageButton=0x7f080003;
        public static final int MyTextView=0x7f080004;
        public static final int MyTheme=0x7f080002;
        public static final int choiceText=0x7f08000c;
        public static final int instruction1=0x7f080005;
        public static final int instruction1m=0x7f080008;
        public static final int instruction2=0x7f080006;
        public static final int instruction2m=0x7f080009;
        public static final int instruction3=0x7f080007;
        public static final int instruction3m=0x7f08000a;
        public static final int itemListMenu=0x7f08000b;
        public static final int playerController=0x7f08000f;
        public static final int questionText=0x7f08000d;
        public static final int scoreText=0x7f08000e;
        public static final int scoreReportCell=0x7f080011;
        public static final int scoreReportHeader=0x7f080010;
    }
}

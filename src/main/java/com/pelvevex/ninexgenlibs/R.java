package com.pelvevex.ninexgenlibs;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int background_fill = 2131165276;
        public static final int border_bottom_gray = 2131165277;
        public static final int border_bottom_gray_white = 2131165278;
        public static final int border_bottom_white = 2131165279;
        public static final int border_corner_cycle_black = 2131165280;
        public static final int border_corner_cycle_white = 2131165281;
        public static final int border_corner_gray = 2131165282;
        public static final int border_corner_white = 2131165283;
        public static final int border_corner_white_black_transparent = 2131165284;
        public static final int border_corner_white_gray_transparent = 2131165285;
        public static final int border_gray = 2131165286;
        public static final int border_left_gray = 2131165287;
        public static final int border_left_white = 2131165288;
        public static final int border_right_gray = 2131165289;
        public static final int border_right_left_white = 2131165290;
        public static final int border_right_white = 2131165291;
        public static final int border_top_black_transparent = 2131165292;
        public static final int border_top_gray = 2131165293;
        public static final int border_top_gray_backgroud_white_tranparent = 2131165294;
        public static final int border_white = 2131165295;
        public static final int border_white_black_transparent = 2131165296;
        public static final int border_white_top_gray = 2131165297;
        public static final int corner_black = 2131165317;
        public static final int corner_black_transparent = 2131165318;
        public static final int corner_cycle_black = 2131165319;
        public static final int corner_cycle_blue = 2131165320;
        public static final int corner_cycle_blue_green = 2131165321;
        public static final int corner_cycle_red = 2131165322;
        public static final int corner_cycle_white = 2131165323;
        public static final int corner_gray = 2131165324;
        public static final int corner_right_white = 2131165325;
        public static final int corner_white = 2131165326;
        public static final int corner_white_tranparent = 2131165327;
        public static final int custom_scroll_style = 2131165328;
        public static final int cycle_black_transparent = 2131165329;
        public static final int cycle_gray_transparent = 2131165330;
        public static final int cycle_white = 2131165331;
        public static final int gray_select = 2131165340;
        public static final int gray_tranparent_select = 2131165341;
        public static final int ic_ad_atribute = 2131165342;
        public static final int ic_arrow_down = 2131165344;
        public static final int ic_arrow_up = 2131165345;
        public static final int ic_ninex = 2131165362;
        public static final int progress = 2131165384;
        public static final int progress_fill = 2131165385;
        public static final int selector_tranparent = 2131165386;
        public static final int symbol = 2131165387;
        public static final int thumb = 2131165388;
        public static final int tranparent = 2131165391;
        public static final int x_gen_process_bar_10 = 2131165392;
        public static final int x_gen_process_bar_11 = 2131165393;
        public static final int x_gen_process_bar_4 = 2131165394;
        public static final int x_gen_process_bar_5 = 2131165395;
        public static final int x_gen_process_bar_6 = 2131165396;
        public static final int x_gen_process_bar_7 = 2131165397;
        public static final int x_gen_process_bar_8 = 2131165398;
        public static final int x_gen_process_bar_9 = 2131165399;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int margin_panding_bold_line = 2131099792;
        public static final int margin_panding_extra = 2131099793;
        public static final int margin_panding_large = 2131099794;
        public static final int margin_panding_line = 2131099795;
        public static final int margin_panding_medium = 2131099796;
        public static final int margin_panding_medium_large = 2131099797;
        public static final int margin_panding_mega = 2131099798;
        public static final int margin_panding_normal = 2131099799;
        public static final int margin_panding_small = 2131099800;
        public static final int margin_panding_super_extra = 2131099801;
        public static final int margin_panding_super_large = 2131099802;
        public static final int margin_panding_super_mega = 2131099803;
        public static final int text_size_extra = 2131099867;
        public static final int text_size_large = 2131099868;
        public static final int text_size_medium = 2131099869;
        public static final int text_size_mega = 2131099870;
        public static final int text_size_normal = 2131099871;
        public static final int text_size_small = 2131099872;
        public static final int text_size_super_extra = 2131099873;
        public static final int text_size_super_large = 2131099874;
        public static final int text_size_super_mega = 2131099875;
        public static final int width_height_extra = 2131099884;
        public static final int width_height_large = 2131099885;
        public static final int width_height_maxi = 2131099886;
        public static final int width_height_medium = 2131099887;
        public static final int width_height_medium_large = 2131099888;
        public static final int width_height_mega = 2131099889;
        public static final int width_height_mega_extra = 2131099890;
        public static final int width_height_midle_small_negative = 2131099891;
        public static final int width_height_normal = 2131099892;
        public static final int width_height_normal_medium = 2131099893;
        public static final int width_height_small = 2131099894;
        public static final int width_height_super_extra = 2131099895;
        public static final int width_height_super_large = 2131099896;
        public static final int width_height_super_maxi = 2131099897;
        public static final int width_height_super_mega = 2131099898;

        private dimen() {
        }
    }

    public static final class color {
        public static final int black = 2131034142;
        public static final int black_gray = 2131034143;
        public static final int black_total = 2131034144;
        public static final int black_transparent = 2131034145;
        public static final int blue = 2131034146;
        public static final int blue_green = 2131034147;
        public static final int blue_light_text = 2131034148;
        public static final int blue_text = 2131034149;
        public static final int dark_green = 2131034176;
        public static final int gray = 2131034198;
        public static final int gray_light = 2131034199;
        public static final int gray_light_text = 2131034200;
        public static final int gray_line = 2131034201;
        public static final int gray_select = 2131034202;
        public static final int gray_text = 2131034203;
        public static final int gray_transparent = 2131034204;
        public static final int green = 2131034205;
        public static final int organge = 2131034250;
        public static final int pink = 2131034251;
        public static final int red = 2131034260;
        public static final int red_light_text = 2131034261;
        public static final int red_text = 2131034262;
        public static final int transparent = 2131034277;
        public static final int white = 2131034278;
        public static final int white_blue_transparent = 2131034279;
        public static final int white_transparent = 2131034280;
        public static final int yellow = 2131034281;

        private color() {
        }
    }

    public static final class style {
        public static final int Animations = 2131689478;
        public static final int Animations_PopDownMenu = 2131689479;
        public static final int Animations_PopDownMenu_Center = 2131689480;
        public static final int Animations_PopDownMenu_Left = 2131689481;
        public static final int Animations_PopDownMenu_Reflect = 2131689482;
        public static final int Animations_PopDownMenu_Right = 2131689483;
        public static final int Animations_PopUpMenu = 2131689484;
        public static final int Animations_PopUpMenu_Center = 2131689485;
        public static final int Animations_PopUpMenu_Left = 2131689486;
        public static final int Animations_PopUpMenu_Reflect = 2131689487;
        public static final int Animations_PopUpMenu_Right = 2131689488;
        public static final int AppTheme2 = 2131689493;
        public static final int CustomDialog = 2131689685;
        public static final int CustomProgressDialog = 2131689686;
        public static final int DialogTheme = 2131689688;

        private style() {
        }
    }

    public static final class id {
        public static final int arrow_down = 2131230762;
        public static final int arrow_up = 2131230763;
        public static final int etConfirmNewPassWord = 2131230807;
        public static final int etContent = 2131230808;
        public static final int etNewPassWord = 2131230809;
        public static final int etPassWord = 2131230810;
        public static final int imageView1 = 2131230840;
        public static final int imageView2 = 2131230841;
        public static final int imgDialog = 2131230842;
        public static final int iv_icon = 2131230851;
        public static final int llButton = 2131230860;
        public static final int rlCancel = 2131230895;
        public static final int rlOK = 2131230897;
        public static final int rll = 2131230899;
        public static final int scroller = 2131230909;
        public static final int tracks = 2131230965;
        public static final int tvAction = 2131230971;
        public static final int tvCancel = 2131230972;
        public static final int tvClick = 2131230973;
        public static final int tvContent = 2131230974;
        public static final int tvOK = 2131230979;
        public static final int tvTitle = 2131230981;
        public static final int tv_content_mess = 2131230982;

        private id() {
        }
    }

    public static final class layout {
        public static final int action_item = 2131427356;
        public static final int custom_confirm_dialog = 2131427361;
        public static final int custom_create_password_dialog = 2131427362;
        public static final int custom_edittext_dialog = 2131427363;
        public static final int custom_progress_dialog = 2131427364;
        public static final int custom_warning_dialog = 2131427365;
        public static final int popup_vertical = 2131427400;

        private layout() {
        }
    }

    public static final class anim {
        public static final int disappear = 2130771984;
        public static final int down_from_top = 2130771985;
        public static final int grow_from_bottom = 2130771986;
        public static final int grow_from_bottomleft_to_topright = 2130771987;
        public static final int grow_from_bottomright_to_topleft = 2130771988;
        public static final int grow_from_top = 2130771989;
        public static final int grow_from_topleft_to_bottomright = 2130771990;
        public static final int grow_from_topright_to_bottomleft = 2130771991;
        public static final int progress_bg = 2130771992;
        public static final int pump_bottom = 2130771993;
        public static final int pump_top = 2130771994;
        public static final int rail = 2130771995;
        public static final int shrink_from_bottom = 2130771996;
        public static final int shrink_from_bottomleft_to_topright = 2130771997;
        public static final int shrink_from_bottomright_to_topleft = 2130771998;
        public static final int shrink_from_top = 2130771999;
        public static final int shrink_from_topleft_to_bottomright = 2130772000;
        public static final int shrink_from_topright_to_bottomleft = 2130772001;
        public static final int slide_in_left = 2130772002;
        public static final int slide_in_right = 2130772003;
        public static final int slide_out_left = 2130772004;
        public static final int slide_out_right = 2130772005;
        public static final int slide_up = 2130772006;
        public static final int up_from_bottom = 2130772007;

        private anim() {
        }
    }
}

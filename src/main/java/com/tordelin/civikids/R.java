package com.tordelin.civikids;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034208;
        public static int white = 2131035058;

        private color() {
        }
    }

    public static final class drawable {
        public static int akshay = 2131165304;
        public static int apple_core = 2131165305;
        public static int banana = 2131165308;
        public static int blue_splash = 2131165309;
        public static int cardboard = 2131165318;
        public static int clean_park = 2131165319;
        public static int dry_bin = 2131165325;
        public static int dustbin = 2131165326;
        public static int elderly = 2131165327;
        public static int garbage = 2131165328;
        public static int help_elders = 2131165329;
        public static int ic_launcher_background = 2131165342;
        public static int ic_launcher_foreground = 2131165343;
        public static int icon_green_light = 2131165353;
        public static int icon_stop_sign = 2131165354;
        public static int kid = 2131165355;
        public static int kids_bg = 2131165356;
        public static int kindness = 2131165357;
        public static int lesson_animals = 2131165358;
        public static int lesson_dustbin = 2131165359;
        public static int lesson_elderly = 2131165360;
        public static int lesson_energy = 2131165361;
        public static int lesson_hygiene = 2131165362;
        public static int lesson_kindness = 2131165363;
        public static int lesson_sharing = 2131165364;
        public static int lesson_traffic = 2131165365;
        public static int lesson_tree = 2131165366;
        public static int lesson_water = 2131165367;
        public static int livestock = 2131165368;
        public static int paper = 2131165442;
        public static int plant_trees = 2131165443;
        public static int plastic = 2131165444;
        public static int plastic_bag = 2131165445;
        public static int plastic_bottle = 2131165446;
        public static int road_bg = 2131165447;
        public static int rounded_track_bg = 2131165448;
        public static int save_water = 2131165449;
        public static int sharing = 2131165450;
        public static int solar_energy = 2131165451;
        public static int sort_trash = 2131165452;
        public static int splash = 2131165453;
        public static int splash_screen = 2131165454;
        public static int tin_can = 2131165456;
        public static int traffic_light = 2131165459;
        public static int traffic_rule = 2131165460;
        public static int tree = 2131165461;
        public static int washing_hands = 2131165462;
        public static int water_tap = 2131165463;
        public static int watermelon = 2131165464;
        public static int wet_bin = 2131165465;

        private drawable() {
        }
    }

    public static final class id {
        public static int aboutToolbar = 2131230734;
        public static int audioControlsLayout = 2131230806;
        public static int bgImage = 2131230821;
        public static int binsLayout = 2131230822;
        public static int bottomColorStrip = 2131230825;
        public static int btnBack = 2131230830;
        public static int btnDrag = 2131230831;
        public static int btnEmail = 2131230832;
        public static int btnGames = 2131230833;
        public static int btnGitHub = 2131230834;
        public static int btnHome = 2131230835;
        public static int btnInstagram = 2131230836;
        public static int btnLessons = 2131230837;
        public static int btnLinkedIn = 2131230838;
        public static int btnNext = 2131230839;
        public static int btnNextLesson = 2131230840;
        public static int btnOption1 = 2131230841;
        public static int btnOption2 = 2131230842;
        public static int btnOption3 = 2131230843;
        public static int btnOption4 = 2131230844;
        public static int btnPlayAgain = 2131230845;
        public static int btnPlayPause = 2131230846;
        public static int btnQuiz = 2131230847;
        public static int btnReplay = 2131230848;
        public static int btnSignup = 2131230849;
        public static int btnWatch = 2131230850;
        public static int cardContainer = 2131230855;
        public static int cardLesson1 = 2131230856;
        public static int cardLesson10 = 2131230857;
        public static int cardLesson2 = 2131230858;
        public static int cardLesson3 = 2131230859;
        public static int cardLesson4 = 2131230860;
        public static int cardLesson5 = 2131230861;
        public static int cardLesson6 = 2131230862;
        public static int cardLesson7 = 2131230863;
        public static int cardLesson8 = 2131230864;
        public static int cardLesson9 = 2131230865;
        public static int cardSoil0 = 2131230866;
        public static int cardSoil1 = 2131230867;
        public static int cardSoil2 = 2131230868;
        public static int cardSoil3 = 2131230869;
        public static int cardSoil4 = 2131230870;
        public static int cardSoil5 = 2131230871;
        public static int cardTap0 = 2131230872;
        public static int cardTap1 = 2131230873;
        public static int cardTap2 = 2131230874;
        public static int cardTap3 = 2131230875;
        public static int cardTap4 = 2131230876;
        public static int cardTap5 = 2131230877;
        public static int cardVideo1 = 2131230878;
        public static int cardVideo2 = 2131230879;
        public static int cardVideo3 = 2131230880;
        public static int characterGroup = 2131230890;
        public static int clickOverlay = 2131230896;
        public static int colorHexText = 2131230902;
        public static int dashboardCard = 2131230919;
        public static int detailToolbar = 2131230932;
        public static int devToolbar = 2131230933;
        public static int dragTrack = 2131230949;
        public static int drawerLayout = 2131230951;
        public static int gameContainer = 2131230988;
        public static int gameIcon = 2131230989;
        public static int gameSubtitle = 2131230990;
        public static int gameTitle = 2131230991;
        public static int gamesAppBarLayout = 2131230992;
        public static int gamesRecyclerView = 2131230993;
        public static int gamesToolbar = 2131230994;
        public static int gridLayout = 2131231001;
        public static int headerLayout = 2131231005;
        public static int headerSubtitle = 2131231006;
        public static int headerTitle = 2131231007;
        public static int imageContainer = 2131231023;
        public static int imgDeveloper = 2131231024;
        public static int ivDryBin = 2131231033;
        public static int ivDustbin = 2131231034;
        public static int ivFullLessonImage = 2131231035;
        public static int ivKid = 2131231036;
        public static int ivWetBin = 2131231037;
        public static int lessonSeekBar = 2131231045;
        public static int lessonsToolbar = 2131231046;
        public static int mainToolbar = 2131231053;
        public static int nav_about = 2131231112;
        public static int nav_contact = 2131231113;
        public static int nav_version = 2131231114;
        public static int navigationView = 2131231115;
        public static int progressBar = 2131231175;
        public static int quizToolbar = 2131231178;
        public static int resultPage = 2131231183;
        public static int resultToolbar = 2131231184;
        public static int splashImageView = 2131231233;
        public static int thumb1 = 2131231288;
        public static int thumb2 = 2131231289;
        public static int thumb3 = 2131231290;
        public static int toolSeed = 2131231296;
        public static int toolWater = 2131231297;
        public static int toolboxLayout = 2131231298;
        public static int tvCurrentTime = 2131231314;
        public static int tvErrorPrompt = 2131231315;
        public static int tvFinalScore = 2131231316;
        public static int tvGameTitle = 2131231317;
        public static int tvInstruction = 2131231318;
        public static int tvLessonText = 2131231319;
        public static int tvQuestion = 2131231320;
        public static int tvQuestionCount = 2131231321;
        public static int tvResultEmoji = 2131231322;
        public static int tvResultMessage = 2131231323;
        public static int tvScore = 2131231324;
        public static int tvSoil0 = 2131231325;
        public static int tvSoil1 = 2131231326;
        public static int tvSoil2 = 2131231327;
        public static int tvSoil3 = 2131231328;
        public static int tvSoil4 = 2131231329;
        public static int tvSoil5 = 2131231330;
        public static int tvTap0 = 2131231331;
        public static int tvTap1 = 2131231332;
        public static int tvTap2 = 2131231333;
        public static int tvTap3 = 2131231334;
        public static int tvTap4 = 2131231335;
        public static int tvTap5 = 2131231336;
        public static int tvTimer = 2131231337;
        public static int tvTotalTime = 2131231338;
        public static int tvTrackText = 2131231339;
        public static int tvTrafficLight = 2131231340;
        public static int tvVersionNumber = 2131231341;
        public static int watchToolbar = 2131231359;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_app_version = 2131427357;
        public static int activity_clean_park_game = 2131427358;
        public static int activity_contact = 2131427359;
        public static int activity_games = 2131427360;
        public static int activity_generic_game = 2131427361;
        public static int activity_help_elderly_game = 2131427362;
        public static int activity_lessons = 2131427363;
        public static int activity_main = 2131427364;
        public static int activity_plant_trees_game = 2131427365;
        public static int activity_quiz = 2131427366;
        public static int activity_result = 2131427367;
        public static int activity_save_water_game = 2131427368;
        public static int activity_signup = 2131427369;
        public static int activity_sort_trash_game = 2131427370;
        public static int activity_splash = 2131427371;
        public static int activity_traffic_rule_game = 2131427372;
        public static int activity_watch = 2131427373;
        public static int item_game = 2131427392;
        public static int lesson_detail = 2131427393;

        private layout() {
        }
    }

    public static final class menu {
        public static int drawer_menu = 2131558400;
        public static int menu = 2131558401;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int about_bg = 2131755008;
        public static int audio_animals = 2131755009;
        public static int audio_dustbin = 2131755010;
        public static int audio_elders = 2131755011;
        public static int audio_energy = 2131755012;
        public static int audio_hygiene = 2131755013;
        public static int audio_kindness = 2131755014;
        public static int audio_sharing = 2131755015;
        public static int audio_traffic = 2131755016;
        public static int audio_trees = 2131755017;
        public static int audio_water = 2131755018;
        public static int click = 2131755019;
        public static int game_over = 2131755020;
        public static int instruction_clean_park = 2131755021;
        public static int instruction_helpelder = 2131755022;
        public static int instruction_plant = 2131755023;
        public static int instruction_savewater = 2131755024;
        public static int instruction_sorttrash = 2131755025;
        public static int instruction_traffic = 2131755026;
        public static int oops_tryagain = 2131755027;
        public static int pop = 2131755028;
        public static int right = 2131755029;
        public static int splash_music = 2131755030;
        public static int victory = 2131755031;
        public static int wrong = 2131755032;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int btn_games = 2131820579;
        public static int btn_lessons = 2131820580;
        public static int btn_quiz = 2131820581;
        public static int btn_watch = 2131820582;
        public static int close = 2131820594;
        public static int nav_about = 2131820708;
        public static int nav_contact = 2131820709;
        public static int nav_version = 2131820712;
        public static int open = 2131820713;
        public static int welcome_text = 2131820726;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_CiviKids = 2131886168;
        public static int Theme_CiviKids = 2131886694;
        public static int WaterTapStyle = 2131886898;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}

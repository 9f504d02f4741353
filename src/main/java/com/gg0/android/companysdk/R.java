package com.gg0.android.companysdk;

/**
 * <br>功能描述:用来保存本工程所用到的资源ID
 */
public final class R
{
    
    private R()
    {
    }
    
    public static final class bool
    {
        
        public static final int cfg_commerce_is_new_url = 2130968581;
        
        public static final int cfg_commerce_keyboard_statistics = 2130968582;
        
        private bool()
        {
        }
        
    }
    
    public static final class integer
    {
        
        public static final int cfg_chargelocker_plugin_product_id = 2131296259;
        
        public static final int cfg_commerce_intelligent_adpos = 2131296260;
        
        /**
         * <br>系统安装预解析广告位id
         */
        public static final int cfg_commerce_intelligent_adpos_install_preparse = 2131296261;
        
        /**
         * <br>智能版本广告位id
         */
        public static final int cfg_commerce_intelligent_adpos_mob = 2131296262;
        
        /**
         * <br>智能版本广告位id
         */
        public static final int cfg_commerce_intelligent_adpos_mob_new = 2131296263;
        
        public static final int cfg_commerce_native_presolve_request_id = 2131296264;
        
        public static final int cfg_commerce_statistic_id_105 = 2131296265;
        
        /**
         * <br>系统安装广告位id
         */
        public static final int cfg_commerce_system_install_adpos = 2131296266;
        
        private integer()
        {
        }
        
    }
    
    public static final class string
    {
        
        public static final int cfg_commerce_ad_request_access_key = 2131492902;
        
        public static final int cfg_commerce_ad_request_product_key = 2131492903;
        
        public static final int cfg_commerce_channel = 2131492904;
        
        /**
         * <br>渠道号
         */
        public static final int cfg_commerce_cid = 2131492905;
        
        /**
         * <br>数据渠道号
         */
        public static final int cfg_commerce_data_channel = 2131492906;
        
        /**
         * <br>入口id
         */
        public static final int cfg_commerce_entrance_id = 2131492907;
        
        /**
         * <br>ftpupdate的应用公钥
         */
        public static final int cfg_commerce_ftpupdate_app_public_key = 2131492908;
        
        /**
         * <br>ftpupdate的应用私钥
         */
        public static final int cfg_commerce_ftpupdate_app_secret_key = 2131492909;
        
        /**
         * <br>以commerce方式启动时，splash的资源id
         */
        public static final int splash_resources_name = 2131493027;
        
        private string()
        {
        }
        
    }
    
}

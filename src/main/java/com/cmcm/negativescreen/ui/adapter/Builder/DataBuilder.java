/*
 * Builds the list of selectable languages by pairing each display name, read from the app's string
 * resources, with a locale code written as language_REGION. One list object is kept on the builder
 * and refilled on every call. Each call therefore returns the same instance, holding the same 36
 * entries in a fixed order. The display names come from whichever resources the given context
 * resolves at the moment of the call.
 */
package com.cmcm.negativescreen.ui.adapter.Builder;

import acr.browser.lightning.R;

import android.content.Context;

import com.cmcm.negativescreen.ui.adapter.bean.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Builder
 */
public class DataBuilder {
    /**
     * Stays null until getLanguageList first runs and is reused after that. After any call it
     * holds exactly the entries of the latest build.
     */
    private List<Language> mLanList = null;

    /**
     * use to create Language Data
     */
    public List<Language> getLanguageList(Context ctx) {
        // Every name is looked up through ctx, so ctx must be non-null. The list is allocated only
        // on the first call.
        if(mLanList == null) {
            mLanList = new ArrayList<>();
        }
        // Clearing before refilling keeps the count at 36. Without it, a second call would append
        // the same entries again and return 72.
        mLanList.clear();

        // The order of these adds is the order in which the entries are returned. Each locale code
        // reaches Language exactly as written, including codes such as es_LM and ar_AB.
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_es_lm), "es_LM")); // 西班牙语（拉丁美洲）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_en_au), "en_AU")); // 英语 （澳大利亚）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_en_ca), "en_CA")); // 英语 （加拿大）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_cs_cz), "cs_CZ")); // 捷克语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_da_dk), "da_DK")); // 丹麦语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_de_de), "de_DE")); // 德语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_es_es), "es_ES")); // 西班牙语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_fr_fr), "fr_FR")); // 法语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_hr_hr), "hr_HR")); // 克罗地亚语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_en_in), "en_IN")); // 英语（印度）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_id_id), "id_ID")); // 印度尼西亚语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_it_it), "it_IT")); // 意大利语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_hu_hu), "hu_HU")); // 匈牙利语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_es_mx), "es_MX")); // 西班牙语（墨西哥）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_nl_nl), "nl_NL")); // 荷兰语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_de_at), "de_AT")); // 德语（奥地利）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_pl_pl), "pl_PL")); // 波兰语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_ro_ro), "ro_RO")); // 罗马尼亚语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_de_ch), "de_CH")); // 德语（瑞士）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_en_sg), "en_SG")); // 英语（新加坡）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_fr_ch), "fr_CH")); // 法语（瑞士）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_tr_tr), "tr_TR")); // 土耳其语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_en_gb), "en_GB")); // 英语（英国）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_en_us), "en_US")); // 英语（美国）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_vi_vn), "vi_VN")); // 越南语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_bg_bg), "bg_BG")); // 保加利亚
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_ru_ru), "ru_RU")); // 俄罗斯
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_ru_ua), "ru_UA")); // 俄罗斯-乌克兰
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_ar_sa), "ar_SA")); // 沙特阿拉伯
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_ar_ab), "ar_AB")); // 阿拉伯
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_hi_in), "hi_IN")); // 印地语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_ta_in), "ta_IN")); // 泰米尔语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_th_th), "th_TH")); // 泰国
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_zh_tw), "zh_TW")); // 中文（台湾）
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_ja_jp), "ja_JP")); // 日语
        mLanList.add(new Language(ctx.getResources().getString(R.string.lan_zh_hk), "zh_HK")); // 中文（香港）

        // Returns the builder's own list rather than a copy, so a later call on this builder
        // rewrites the list an earlier caller still holds.
        return mLanList;
    }
}

/*
 * Holds one stored record of advertising configuration: a token string, two per-platform beans of
 * identifier strings, two beans of status strings, a book count config with a URL list, and three
 * base URL strings. ADTokenDataDao maps the ten values to ten columns of one table. The five
 * nested beans do not get columns of their own. Each is turned into a JSON string on write and
 * parsed back on read by the matching converter class declared at the end of this class. Apart
 * from the converters, every type here is a plain holder with getters and setters and no
 * validation.
 */
package com.book.reader.db;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ADTokenData {


    /**
     * id 数据库主键需要long类型
     */
    // 选择自增主键
    private Long id;

    /**
     * 返回主要的3个基地址
     */
    private String img_url = "";

    /**
     * The empty-string defaults here and on img_url and txt_url hold only for objects made by the
     * no-argument constructor. The full constructor and ADTokenDataDao.readEntity assign whatever
     * they are given, including null for a NULL column, so users of these getters must still
     * handle null.
     */
    private String api_url = "";

    private String txt_url = "";

    private String advert_token;
    /**
     * Each of these five bean fields is stored as one TEXT column holding its JSON form. Adding a
     * field to a bean therefore needs no schema change, but renaming one leaves it null when older
     * stored JSON is read, since Gson matches keys by field name.
     */
    private IosBean ios;
    private AndroidBean android;
    private WebAdverStatusBean web_adver_status;
    private AdverStatusBean adver_status;
    private BookNumconfigBean bookNumconfig;


    /**
     * Parameters follow the column order 0 to 9 of ADTokenDataDao.Properties rather than the field
     * declaration order, because readEntity passes cursor values in that order. The four String
     * parameters would still compile if swapped, so a reorder here must be matched there.
     */
    public ADTokenData(Long id, String advert_token, IosBean ios, AndroidBean android,
            WebAdverStatusBean web_adver_status, AdverStatusBean adver_status,
            BookNumconfigBean bookNumconfig, String img_url, String api_url,
            String txt_url) {
        this.id = id;
        this.advert_token = advert_token;
        this.ios = ios;
        this.android = android;
        this.web_adver_status = web_adver_status;
        this.adver_status = adver_status;
        this.bookNumconfig = bookNumconfig;
        this.img_url = img_url;
        this.api_url = api_url;
        this.txt_url = txt_url;
    }

    /**
     * Leaves every field null except the three URL strings, which start as empty strings.
     */
    public ADTokenData() {
    }

    public String getAdvert_token() {
        return advert_token;
    }

    public void setAdvert_token(String advert_token) {
        this.advert_token = advert_token;
    }

    public IosBean getIos() {
        return ios;
    }

    public void setIos(IosBean ios) {
        this.ios = ios;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public WebAdverStatusBean getWeb_adver_status() {
        return web_adver_status;
    }

    public void setWeb_adver_status(WebAdverStatusBean web_adver_status) {
        this.web_adver_status = web_adver_status;
    }


    public Long getId() {
        return id;
    }

    /**
     * ADTokenDataDao.updateKeyAfterInsert calls this with the new row id. The id stays null until
     * then, and a null id is what makes an insert leave _id unbound so SQLite assigns it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public AdverStatusBean getAdver_status() {
        return adver_status;
    }

    public void setAdver_status(AdverStatusBean adver_status) {
        this.adver_status = adver_status;
    }

    public BookNumconfigBean getBookNumconfig() {
        return bookNumconfig;
    }

    public void setBookNumconfig(BookNumconfigBean bookNumconfig) {
        this.bookNumconfig = bookNumconfig;
    }


    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getTxt_url() {
        return txt_url;
    }

    public void setTxt_url(String txt_url) {
        this.txt_url = txt_url;
    }

    /**
     * Gson reads and writes these eight identifier strings by field name, so the names are the
     * JSON keys kept in the IOS column. For example, a bean with only gdt_appid set to "a" is
     * stored as {"gdt_appid":"a"}, since Gson leaves null fields out by default.
     */
    public static class IosBean {

        private String gdt_appid;
        private String gdt_splash;
        private String gdt_banner;
        private String gdt_interstitial;
        private String gdt_imgvertical;
        private String gad_appid;
        private String gad_banner;
        private String gad_interstitial;


        public String getGdt_appid() {
            return gdt_appid;
        }

        public void setGdt_appid(String gdt_appid) {
            this.gdt_appid = gdt_appid;
        }

        public String getGdt_splash() {
            return gdt_splash;
        }

        public void setGdt_splash(String gdt_splash) {
            this.gdt_splash = gdt_splash;
        }

        public String getGdt_banner() {
            return gdt_banner;
        }

        public void setGdt_banner(String gdt_banner) {
            this.gdt_banner = gdt_banner;
        }

        public String getGdt_interstitial() {
            return gdt_interstitial;
        }

        public void setGdt_interstitial(String gdt_interstitial) {
            this.gdt_interstitial = gdt_interstitial;
        }

        public String getGdt_imgvertical() {
            return gdt_imgvertical;
        }

        public void setGdt_imgvertical(String gdt_imgvertical) {
            this.gdt_imgvertical = gdt_imgvertical;
        }

        public String getGad_appid() {
            return gad_appid;
        }

        public void setGad_appid(String gad_appid) {
            this.gad_appid = gad_appid;
        }

        public String getGad_banner() {
            return gad_banner;
        }

        public void setGad_banner(String gad_banner) {
            this.gad_banner = gad_banner;
        }

        public String getGad_interstitial() {
            return gad_interstitial;
        }

        public void setGad_interstitial(String gad_interstitial) {
            this.gad_interstitial = gad_interstitial;
        }
    }

    /**
     * Has the same eight fields as IosBean but is a separate type, stored in its own column
     * through AndroidBeanConverter. A field added to one is not added to the other.
     */
    public static class AndroidBean {

        private String gdt_appid;
        private String gdt_splash;
        private String gdt_banner;
        private String gdt_interstitial;
        private String gdt_imgvertical;
        private String gad_appid;
        private String gad_banner;
        private String gad_interstitial;


        public String getGdt_appid() {
            return gdt_appid;
        }

        public void setGdt_appid(String gdt_appid) {
            this.gdt_appid = gdt_appid;
        }

        public String getGdt_splash() {
            return gdt_splash;
        }

        public void setGdt_splash(String gdt_splash) {
            this.gdt_splash = gdt_splash;
        }

        public String getGdt_banner() {
            return gdt_banner;
        }

        public void setGdt_banner(String gdt_banner) {
            this.gdt_banner = gdt_banner;
        }

        public String getGdt_interstitial() {
            return gdt_interstitial;
        }

        public void setGdt_interstitial(String gdt_interstitial) {
            this.gdt_interstitial = gdt_interstitial;
        }

        public String getGdt_imgvertical() {
            return gdt_imgvertical;
        }

        public void setGdt_imgvertical(String gdt_imgvertical) {
            this.gdt_imgvertical = gdt_imgvertical;
        }

        public String getGad_appid() {
            return gad_appid;
        }

        public void setGad_appid(String gad_appid) {
            this.gad_appid = gad_appid;
        }

        public String getGad_banner() {
            return gad_banner;
        }

        public void setGad_banner(String gad_banner) {
            this.gad_banner = gad_banner;
        }

        public String getGad_interstitial() {
            return gad_interstitial;
        }

        public void setGad_interstitial(String gad_interstitial) {
            this.gad_interstitial = gad_interstitial;
        }
    }

    /**
     * The single status string is stored as a small JSON object such as {"find_status":"x"} in the
     * WEB_ADVER_STATUS column.
     */
    public static class WebAdverStatusBean {

        private String find_status;

        public String getFind_status() {
            return find_status;
        }

        public void setFind_status(String find_status) {
            this.find_status = find_status;
        }
    }

    /**
     * Eleven status strings, all kept as text with no parsing or checking here, so callers decide
     * what a value means. The whole bean travels as one JSON object in the ADVER_STATUS column.
     */
    public static class AdverStatusBean {

        private String startSplash;
        private String bgSplash;
        private String bookShelfBanner;
        private String bookStoreBanner;
        private String bookStoreNative;
        private String classifyBanner1;
        private String classifyBanner2;
        private String bookDetailBanner;
        private String readImgVertical;
        private String lastPageBanner;
        private String lastPageSplash;

        public String getStartSplash() {
            return startSplash;
        }

        public void setStartSplash(String startSplash) {
            this.startSplash = startSplash;
        }


        public String getBgSplash() {
            return bgSplash;
        }

        public void setBgSplash(String bgSplash) {
            this.bgSplash = bgSplash;
        }

        public String getBookShelfBanner() {
            return bookShelfBanner;
        }

        public void setBookShelfBanner(String bookShelfBanner) {
            this.bookShelfBanner = bookShelfBanner;
        }

        public String getBookStoreBanner() {
            return bookStoreBanner;
        }

        public void setBookStoreBanner(String bookStoreBanner) {
            this.bookStoreBanner = bookStoreBanner;
        }

        public String getBookStoreNative() {
            return bookStoreNative;
        }

        public void setBookStoreNative(String bookStoreNative) {
            this.bookStoreNative = bookStoreNative;
        }

        public String getClassifyBanner1() {
            return classifyBanner1;
        }

        public void setClassifyBanner1(String classifyBanner1) {
            this.classifyBanner1 = classifyBanner1;
        }

        public String getClassifyBanner2() {
            return classifyBanner2;
        }

        public void setClassifyBanner2(String classifyBanner2) {
            this.classifyBanner2 = classifyBanner2;
        }

        public String getBookDetailBanner() {
            return bookDetailBanner;
        }

        public void setBookDetailBanner(String bookDetailBanner) {
            this.bookDetailBanner = bookDetailBanner;
        }

        public String getReadImgVertical() {
            return readImgVertical;
        }

        public void setReadImgVertical(String readImgVertical) {
            this.readImgVertical = readImgVertical;
        }

        public String getLastPageBanner() {
            return lastPageBanner;
        }

        public void setLastPageBanner(String lastPageBanner) {
            this.lastPageBanner = lastPageBanner;
        }

        public String getLastPageSplash() {
            return lastPageSplash;
        }

        public void setLastPageSplash(String lastPageSplash) {
            this.lastPageSplash = lastPageSplash;
        }
    }

    /**
     * num is kept as a String, so any numeric conversion and its failure happen in the caller.
     * Gson writes contentUrl as a JSON array, for example {"num":"3","contentUrl":["u1","u2"]}. A
     * missing key leaves the list null rather than empty.
     */
    public static class BookNumconfigBean {

        private String num;
        private List<String> contentUrl;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Returns the list object held by the bean, not a copy, so changes made through it show up
         * in the bean and in the JSON written next.
         */
        public List<String> getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(List<String> contentUrl) {
            this.contentUrl = contentUrl;
        }
    }

    /**
     * Null maps to null in both directions, so a missing bean becomes a NULL column and a NULL
     * column reads back as a null field. Each call builds a new Gson instance, so the converter
     * keeps no state between calls.
     */
    public static class IosBeanConverter implements PropertyConverter<IosBean, String> {
        @Override
        public IosBean convertToEntityProperty(String databaseValue) {
            // ADTokenDataDao already checks for NULL before calling, so this guard covers other
            // callers. Malformed JSON is not caught here, and Gson's exception reaches the caller.
            if (databaseValue == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, IosBean.class);  // 从字符串转回原对象

        }

        @Override
        public String convertToDatabaseValue(IosBean entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            // A bean whose fields are all null is written as {} rather than NULL, and reads back
            // as an empty bean, not null.
            return gson.toJson(entityProperty);     // 将原对象转为json字符串

        }
    }

    /**
     * This follows the same pattern as IosBeanConverter. This converter and the three below differ
     * only in the bean class passed to fromJson and accepted by toJson.
     */
    public static class AndroidBeanConverter implements PropertyConverter<AndroidBean, String> {
        @Override
        public AndroidBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, AndroidBean.class);  // 从字符串转回原对象

        }

        @Override
        public String convertToDatabaseValue(AndroidBean entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(entityProperty);     // 将原对象转为json字符串

        }
    }

    /**
     * The single-field WebAdverStatusBean is stored the same way, as a small JSON object in the
     * WEB_ADVER_STATUS column.
     */
    public static class WebAdverStatusBeanConverter implements PropertyConverter<WebAdverStatusBean, String> {
        @Override
        public WebAdverStatusBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, WebAdverStatusBean.class);  // 从字符串转回原对象

        }

        @Override
        public String convertToDatabaseValue(WebAdverStatusBean entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(entityProperty);     // 将原对象转为json字符串

        }
    }

    public static class AdverStatusBeanConverter implements PropertyConverter<AdverStatusBean, String> {
        @Override
        public AdverStatusBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, AdverStatusBean.class);  // 从字符串转回原对象

        }

        @Override
        public String convertToDatabaseValue(AdverStatusBean entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(entityProperty);     // 将原对象转为json字符串

        }
    }

    /**
     * fromJson with the plain class is enough for the List<String> field, because Gson takes the
     * element type from the field's declared generic type.
     */
    public static class BookNumConfigBeanConverter implements PropertyConverter<BookNumconfigBean, String> {
        @Override
        public BookNumconfigBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, BookNumconfigBean.class);  // 从字符串转回原对象

        }

        @Override
        public String convertToDatabaseValue(BookNumconfigBean entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(entityProperty);     // 将原对象转为json字符串

        }
    }
}

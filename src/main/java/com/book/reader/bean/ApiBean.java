/*
 * Read-only model of the start-up config reply: the top level splits into hosts and version, a
 * notice, book rooms, categories, TTS keys and ad slots, and each nested class holds one part.
 * Nothing here sets a field. A part missing from the reply leaves its object field null and its
 * int fields 0, so readers need to check before use.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * Start-up configuration (Constant.OpenApp): hosts, version, book rooms, categories, TTS keys
 * and the ad slots.
 */
public class ApiBean {

    /**
     * Carries the same kinds of values as Constant's host and version fields.
     */
    private DataBean data;
    private String notice;
    /**
     * Same element type as Constant.BASE_BOOK_ROOM.
     */
    private List<AppBookRoomBean> app_book_room;
    /**
     * Same element type as Constant.BASE_BOOK_CLASSIFY.
     */
    private List<ClassifyBean> classify;
    /**
     * Null when the reply carries no TTS keys, so reading them needs a null check.
     */
    private BdyuyinBean bdyuyin;
    private AdvertisingBean advertising;

    public DataBean getData() {
        return data;
    }

    public String getNotice() {
        return notice;
    }

    public List<AppBookRoomBean> getApp_book_room() {
        return app_book_room;
    }

    public List<ClassifyBean> getClassify() {
        return classify;
    }

    public BdyuyinBean getBdyuyin() {
        return bdyuyin;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    public static class DataBean {
        private String api_host;
        private String file_host;
        private String text_host;
        private String versionName;
        /**
         * A String here, while Constant.VERSIONCODE is an int, so copying it there takes a
         * conversion to int.
         */
        private String versionCode;
        private String app_url;
        private String app_desc;

        public String getApi_host() {
            return api_host;
        }

        public String getFile_host() {
            return file_host;
        }

        public String getText_host() {
            return text_host;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getApp_url() {
            return app_url;
        }

        public String getApp_desc() {
            return app_desc;
        }
    }

    /**
     * One book room: an int id with its data type name.
     */
    public static class AppBookRoomBean {
        private int id;
        private String data_type_name;

        public int getId() {
            return id;
        }

        public String getData_type_name() {
            return data_type_name;
        }
    }

    /**
     * One category: a type id plus a list of entries, each an id and a name.
     */
    public static class ClassifyBean {
        private TypeBean type;
        private List<DataBeanX> data;

        public TypeBean getType() {
            return type;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public static class TypeBean {
            private int id;

            public int getId() {
                return id;
            }
        }

        public static class DataBeanX {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Field names match Constant's speakAPP_ID, speakAPI_KEY and speakSECRET_KEY.
     */
    public static class BdyuyinBean {
        private String speakAPP_ID;
        private String speakAPI_KEY;
        private String speakSECRET_KEY;

        public String getSpeakAPP_ID() {
            return speakAPP_ID;
        }

        public String getSpeakAPI_KEY() {
            return speakAPI_KEY;
        }

        public String getSpeakSECRET_KEY() {
            return speakSECRET_KEY;
        }
    }

    /**
     * The eight single slots here line up by name with the eight slot triples in Constant (Shelf,
     * Splash, Read, Rank, Book_Detail, Same, Same_Interaction, Read_Banner); the book-store slots
     * have no Constant fields.
     */
    public static class AdvertisingBean {
        private IdBean shelf_AD_Id;
        private IdBean splash_codeId;
        private IdBean read_codeId;
        private List<BookStoreIdBean> book_Store_codeIds;
        private IdBean rank_codeId;
        private IdBean book_Detail_codeId_Banner_top;
        private IdBean same_codeId;
        private IdBean same_codeId_Interaction;
        private IdBean read_codeId_Banner;

        public IdBean getShelf_AD_Id() {
            return shelf_AD_Id;
        }

        public IdBean getSplash_codeId() {
            return splash_codeId;
        }

        public IdBean getRead_codeId() {
            return read_codeId;
        }

        public List<BookStoreIdBean> getBook_Store_codeIds() {
            return book_Store_codeIds;
        }

        public IdBean getRank_codeId() {
            return rank_codeId;
        }

        public IdBean getBook_Detail_codeId_Banner_top() {
            return book_Detail_codeId_Banner_top;
        }

        public IdBean getSame_codeId() {
            return same_codeId;
        }

        public IdBean getSame_codeId_Interaction() {
            return same_codeId_Interaction;
        }

        public IdBean getRead_codeId_Banner() {
            return read_codeId_Banner;
        }

        /**
         * One ad slot: type_id 0 = Pangle (chuangjia code id), 1 = GDT (tengxun pos id).
         */
        public static class IdBean {
            /**
             * When the reply omits it, type_id stays 0, the same value as the first type.
             */
            private int type_id;
            private String tengxun;
            private String chuangjia;

            public int getType_id() {
                return type_id;
            }

            public String getTengxun() {
                return tengxun;
            }

            public String getChuangjia() {
                return chuangjia;
            }
        }

        /**
         * The two banner slots of one book-store channel (id = channel id).
         */
        public static class BookStoreIdBean {
            /**
             * The channels are kept as a list, not keyed by channel, so a caller finds a channel's
             * slots by scanning for its id.
             */
            private int id;
            private IdBean book_Store_codeId_banner_top;
            private IdBean book_Store_codeId_banner_Center;

            public int getId() {
                return id;
            }

            public IdBean getBook_Store_codeId_banner_top() {
                return book_Store_codeId_banner_top;
            }

            public IdBean getBook_Store_codeId_banner_Center() {
                return book_Store_codeId_banner_Center;
            }
        }
    }
}

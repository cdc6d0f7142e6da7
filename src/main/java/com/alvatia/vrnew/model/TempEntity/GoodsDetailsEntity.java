/*
 * Holds a single goods detail reply as nested levels. The wrapper carries the success flag, result
 * code and message. ReturnDataBean carries one goods item, whose attr_list holds attributes
 * (AttrListBean). Each attribute's list holds selectable values (ListBean), each with its own
 * price, stock and image. A reader walks getReturnData(), then getAttr_list(), then getList() on
 * each attribute. Any step may be null when not set, since nothing here creates the objects or
 * lists.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

public class GoodsDetailsEntity {

    private boolean Success;
    private String ResultCode;
    /**
     * A single object rather than a list, unlike ChatRoomListEntity and LiveGoodsEntity. It is
     * null until set.
     */
    private ReturnDataBean ReturnData;
    private String Message;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * One goods item. Codes such as pay_type, goods_type, sale_type, freight_type,
     * recommend_status, is_shelves, is_recovery and live_sale_status are ints, so an unset field
     * reads 0 and cannot be told from an explicit 0. The class gives no meaning to these values.
     */
    public static class ReturnDataBean {

        /**
         * goods_id and company_id are ints here, but ListBean holds goods_id and AttrListBean
         * holds company_id as Strings. Matching them needs a conversion: for example,
         * Integer.parseInt("12") gives 12 to compare with getGoods_id(), and it throws on null or
         * non-numeric text.
         */
        private int goods_id;
        private int company_id;
        private String goods_name;
        private String tags;
        private String abstract_zh;
        private String art_no;
        private String video_url;
        private int pay_type;
        /**
         * Two prices are carried side by side as text, huiwenbi and rmb_price. This class does not
         * choose which one applies.
         */
        private String huiwenbi;
        private String rmb_price;
        /**
         * Also text, so showing a saving means parsing both values. For example, "120.00" minus
         * "99.00" gives 21.00, and a null or blank value fails in that parse.
         */
        private String market_price;
        private int brand_id;
        private String brand_name;
        private String banner_image;
        /**
         * No relation is enforced between stock and its warning level. A warning above the stock,
         * or a negative stock, is accepted as is.
         */
        private int goods_stock;
        private int goods_stock_warning;
        private String goods_introduce;
        private int goods_type;
        private int sale_type;
        private String delivery_area;
        private int freight_type;
        private String freight;
        private int recommend_status;
        private int is_shelves;
        private int is_recovery;
        private int live_sale_status;
        /**
         * An int here, while AttrListBean.create_time is a String, so the two cannot be compared
         * without converting one of them.
         */
        private int create_time;
        /**
         * Stored and returned by reference, so changing the list from outside changes this item.
         * It is null when never set, so iterate only after a null check.
         */
        private List<AttrListBean> attr_list;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getAbstract_zh() {
            return abstract_zh;
        }

        public void setAbstract_zh(String abstract_zh) {
            this.abstract_zh = abstract_zh;
        }

        public String getArt_no() {
            return art_no;
        }

        public void setArt_no(String art_no) {
            this.art_no = art_no;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getHuiwenbi() {
            return huiwenbi;
        }

        public void setHuiwenbi(String huiwenbi) {
            this.huiwenbi = huiwenbi;
        }

        public String getRmb_price() {
            return rmb_price;
        }

        public void setRmb_price(String rmb_price) {
            this.rmb_price = rmb_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public int getGoods_stock() {
            return goods_stock;
        }

        public void setGoods_stock(int goods_stock) {
            this.goods_stock = goods_stock;
        }

        public int getGoods_stock_warning() {
            return goods_stock_warning;
        }

        public void setGoods_stock_warning(int goods_stock_warning) {
            this.goods_stock_warning = goods_stock_warning;
        }

        public String getGoods_introduce() {
            return goods_introduce;
        }

        public void setGoods_introduce(String goods_introduce) {
            this.goods_introduce = goods_introduce;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public int getSale_type() {
            return sale_type;
        }

        public void setSale_type(int sale_type) {
            this.sale_type = sale_type;
        }

        public String getDelivery_area() {
            return delivery_area;
        }

        public void setDelivery_area(String delivery_area) {
            this.delivery_area = delivery_area;
        }

        public int getFreight_type() {
            return freight_type;
        }

        public void setFreight_type(int freight_type) {
            this.freight_type = freight_type;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public int getRecommend_status() {
            return recommend_status;
        }

        public void setRecommend_status(int recommend_status) {
            this.recommend_status = recommend_status;
        }

        public int getIs_shelves() {
            return is_shelves;
        }

        public void setIs_shelves(int is_shelves) {
            this.is_shelves = is_shelves;
        }

        public int getIs_recovery() {
            return is_recovery;
        }

        public void setIs_recovery(int is_recovery) {
            this.is_recovery = is_recovery;
        }

        public int getLive_sale_status() {
            return live_sale_status;
        }

        public void setLive_sale_status(int live_sale_status) {
            this.live_sale_status = live_sale_status;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public List<AttrListBean> getAttr_list() {
            return attr_list;
        }

        public void setAttr_list(List<AttrListBean> attr_list) {
            this.attr_list = attr_list;
        }

        /**
         * One attribute of the goods, with its id, name and owning company id, plus the list of
         * values that can be chosen for it.
         */
        public static class AttrListBean {

            /**
             * The same attribute_id is repeated in each ListBean of list. The class does not check
             * that the two agree.
             */
            private String attribute_id;
            private String company_id;
            private String attribute_name;
            private String create_time;
            /**
             * Same reference handling as attr_list: the stored list itself is returned, and it
             * stays null until set.
             */
            private List<ListBean> list;

            public String getAttribute_id() {
                return attribute_id;
            }

            public void setAttribute_id(String attribute_id) {
                this.attribute_id = attribute_id;
            }

            public String getCompany_id() {
                return company_id;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public void setAttribute_name(String attribute_name) {
                this.attribute_name = attribute_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One value of an attribute. Every field is text, including price, rmb_price and
             * stock, so a stock held as "5" must be parsed before it can be decremented. Per-value
             * prices are separate from the goods-level huiwenbi and rmb_price, and nothing here
             * combines them.
             */
            public static class ListBean {

                private String values_id;
                private String attribute_id;
                private String goods_id;
                private String values_content;
                /**
                 * A String at this level, while ReturnDataBean.pay_type is an int, so the same
                 * code appears under two types.
                 */
                private String pay_type;
                private String price;
                private String rmb_price;
                private String stock;
                private String values_images;

                public String getValues_id() {
                    return values_id;
                }

                public void setValues_id(String values_id) {
                    this.values_id = values_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getAttribute_id() {
                    return attribute_id;
                }

                public void setAttribute_id(String attribute_id) {
                    this.attribute_id = attribute_id;
                }

                public String getValues_content() {
                    return values_content;
                }

                public void setValues_content(String values_content) {
                    this.values_content = values_content;
                }

                public String getPay_type() {
                    return pay_type;
                }

                public void setPay_type(String pay_type) {
                    this.pay_type = pay_type;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getRmb_price() {
                    return rmb_price;
                }

                public void setRmb_price(String rmb_price) {
                    this.rmb_price = rmb_price;
                }

                public String getStock() {
                    return stock;
                }

                public void setStock(String stock) {
                    this.stock = stock;
                }

                public String getValues_images() {
                    return values_images;
                }

                public void setValues_images(String values_images) {
                    this.values_images = values_images;
                }
            }
        }
    }
}

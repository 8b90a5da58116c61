/*
 * Holds a success flag and a list of groups, each group carrying its own list of person entries,
 * so the data nests two levels deep: DataBean, then ItemsBean. Only getters and setters are
 * defined; success is false and data is null until set.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * 用户及部门信息类.
 */
public class UserBureauResponse {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All identifiers here are strings, so matching them needs equals rather than ==.
         */
        private String KeShiID;
        private String KeShiFuID;
        private String KeShiMing;
        /**
         * Null until set and possibly empty; check it before iterating.
         */
        private List<ItemsBean> Items;

        public String getKeShiID() {
            return KeShiID;
        }

        public void setKeShiID(String KeShiID) {
            // The parameter has the same name as the field, so this. is required; without it the
            // assignment would change only the parameter.
            this.KeShiID = KeShiID;
        }

        public String getKeShiFuID() {
            return KeShiFuID;
        }

        public void setKeShiFuID(String KeShiFuID) {
            this.KeShiFuID = KeShiFuID;
        }

        public String getKeShiMing() {
            return KeShiMing;
        }

        public void setKeShiMing(String KeShiMing) {
            this.KeShiMing = KeShiMing;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        public static class ItemsBean {

            private String RenYuanID;
            private String RenYuanMing;
            /**
             * ItemsBean repeats KeShiID, so an item can be paired with the DataBean that has the
             * same KeShiID even when it is held outside that group's Items list.
             */
            private String KeShiID;
            private String ZhiWu;

            public String getRenYuanID() {
                return RenYuanID;
            }

            public void setRenYuanID(String RenYuanID) {
                this.RenYuanID = RenYuanID;
            }

            public String getRenYuanMing() {
                return RenYuanMing;
            }

            public void setRenYuanMing(String RenYuanMing) {
                this.RenYuanMing = RenYuanMing;
            }

            public String getKeShiID() {
                return KeShiID;
            }

            public void setKeShiID(String KeShiID) {
                this.KeShiID = KeShiID;
            }

            public String getZhiWu() {
                return ZhiWu;
            }

            public void setZhiWu(String ZhiWu) {
                this.ZhiWu = ZhiWu;
            }
        }
    }
}

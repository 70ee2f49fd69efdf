/*
 * Gson fills this from a reply listing food items: the error flag plus a data list whose entries
 * each pair a numeric food id with its name.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFoodItemsCategoryWise {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Boolean getError() {
        return error;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        @SerializedName("Food_Id")
        @Expose
        private Integer foodId;
        @SerializedName("Food_Name")
        @Expose
        private String foodName;

        public Integer getFoodId() {
            return foodId;
        }

        public String getFoodName() {
            return foodName;
        }
    }
}

package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllFoodCategoryResponse {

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

        @SerializedName("Meal_Id")
        @Expose
        private Integer mealId;
        @SerializedName("Meal_Name")
        @Expose
        private String mealName;

        public Integer getMealId() {
            return mealId;
        }

        public String getMealName() {
            return mealName;
        }
    }
}

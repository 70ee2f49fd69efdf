/*
 * Gson turns the notification list reply into this class: an error flag and data entries holding
 * each notification's title and message text, both plain strings.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponse {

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

        /**
         * The key Not_Tittle must stay spelled as it is, since Gson matches it exactly; any other
         * spelling leaves the title null.
         */
        @SerializedName("Not_Tittle")
        @Expose
        private String notTittle;
        @SerializedName("Not_Message")
        @Expose
        private String notMessage;

        public String getNotTittle() {
            return notTittle;
        }

        public String getNotMessage() {
            return notMessage;
        }
    }
}

/*
 * Gson model for one picture of a goods item, with small, medium and large variants, host and
 * storage key. getResolution turns the resolution string into a width/height ratio for layout.
 */
package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class PicData extends ReceiveBaseCommand implements Serializable{

    @SerializedName("pic_s")
    public String picS;
    @SerializedName("pic_m")
    public String picM;
    @SerializedName("pic_b")
    public String picB;
    @SerializedName("resolution")
    public String resolution;
    @SerializedName("host")
    public String host;
    @SerializedName("file_key")
    public String fileKey;
    @SerializedName("cdnService")
    public String cdnService;

    //width / height, 0 when unknown
    public double getResolution() {
        // The resolution string is expected as "width-height", e.g. "800-600".
        double res = 0;
        if (this.resolution != null) {
            String[] split = this.resolution.split("-");
            // With fewer than two parts, e.g. "800", the result stays 0.
            if (split.length > 1) {
                // Only the first two parts are used, and a part that is not a number throws
                // NumberFormatException out of this method.
                double width = Double.parseDouble(split[0]);
                double height = Double.parseDouble(split[1]);
                // A zero or negative height leaves 0 instead of dividing; for "800-600" this gives
                // 800 / 600 ≈ 1.333.
                if (height > 0) {
                    res = width / height;
                }
            }
        }
        return res;
    }
}

/*
 * Adapts a form number type to the receive-number grid. range copies the type's start, end and
 * used numbers into a receive-number bean, and the parent grid adapter builds its cells from that
 * bean.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;

import com.branorio.ksoa.model.BwdbhResponse;
import com.branorio.ksoa.model.GongwenQianshouResponse;

/**
 * The number grid of a form number type (办文单编号): the same grid as the receive-number one, built
 * from the type's start, end and used numbers.
 */
public class NumberGridAdapter extends SwbhGridAdapter {

    public NumberGridAdapter(Context context, BwdbhResponse.NumberTypeBean numberType) {
        super(context, range(numberType));
    }

    /**
     * Static because it runs before the super constructor. The bean's name and ID stay unset, so
     * only the range and the used numbers reach the grid.
     */
    private static GongwenQianshouResponse.ShouwenbianhaoBean range(BwdbhResponse.NumberTypeBean numberType) {
        GongwenQianshouResponse.ShouwenbianhaoBean range = new GongwenQianshouResponse.ShouwenbianhaoBean();
        range.setRecNumberStart(numberType.getRecNumberStart());
        range.setRecNumberEnd(numberType.getRecNumberEnd());
        range.setUsedNumber(numberType.getUsedNumber());
        return range;
    }
}

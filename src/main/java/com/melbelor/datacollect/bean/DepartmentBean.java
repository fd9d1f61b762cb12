/*
 * Picker item: getPickerViewText supplies the name shown in the wheel, and getId gives the
 * identifier of the chosen entry.
 */
package com.melbelor.datacollect.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 医院，name 显示在选择器中
 */
public class DepartmentBean implements IPickerViewData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

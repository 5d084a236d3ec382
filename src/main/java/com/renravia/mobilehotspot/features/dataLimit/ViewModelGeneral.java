/*
 * Holds the choices made in the data-limit sheets as LiveData, so fragments that get it with
 * activity scope see the same values. Setters call setValue, so they must run on the main thread.
 * Active observers receive each new value before the setter returns, even when it equals the old
 * one.
 */
package com.renravia.mobilehotspot.features.dataLimit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ViewModelGeneral extends  ViewModel{
    private MutableLiveData<String> text= new MutableLiveData<>();
    private MutableLiveData<String> textReport= new MutableLiveData<>();
    private MutableLiveData<Integer> reportAndCloseCase= new MutableLiveData<>();
    private MutableLiveData<Integer> customDataCase= new MutableLiveData<>();
    private MutableLiveData<Integer> veriG= new MutableLiveData<>();
    private MutableLiveData<Boolean> showAdsState=new MutableLiveData<>();
    private MutableLiveData<Boolean> isAdVisible=new MutableLiveData<>();

    public void applyTexts(String inputText)
    {
        text.setValue(inputText);
    }


    public void setReportandCloseText(String name)
    {
        textReport.setValue(name);
    }

    public void setVeri(int veri)
    {
        veriG.setValue(veri);
    }

    public void setReportAndCloseCase(int cases)
    {
        reportAndCloseCase.setValue(cases);
    }

    public void setcustomDataCase(int cases)
    {
        customDataCase.setValue(cases);
    }


    public void setShowAdsState(boolean state) {
        showAdsState.setValue(state);
    }

    public void setIsAdVisible(boolean booleanState) {
        isAdVisible.setValue(booleanState);
    }

    public LiveData<Boolean> getShowAdsState() {
        return showAdsState;
    }


    /**
     * Latest label from the fixed-limit sheet, as set through applyTexts.
     */
    public LiveData<String> gtText()
    {
        return text;
    }

    public LiveData<String> getReportandCloseText() {
        return textReport;
    }

    public void switchDurumu(boolean durum)
    {

    }

    /**
     * DataLimitSabit observes this value. Each set, including a repeated 1, triggers that
     * observer.
     */
    public LiveData<Integer> getCustomDataCase()
    {
        return customDataCase;
    }

}

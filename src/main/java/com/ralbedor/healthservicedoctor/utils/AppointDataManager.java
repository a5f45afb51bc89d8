/*
 * Keeps three separate listener lists in one shared instance and relays events to them: a date
 * tag, a list of scheduled doctors, and a signal to show the booking rule. Each list starts as
 * null and is created on the first add. Each notify call runs every listener of its kind in the
 * order they were added, on the caller's thread. A notify before any add does nothing.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.ralbedor.healthservicedoctor.vo.appointment.ScheduleDoctor;

import java.util.ArrayList;
import java.util.List;

public class AppointDataManager {

    private static final String TAG = "AppointDataManager";

    /************  根据日期，显示医生  ************/

    public interface GetDoctorsCallback{
        public void callGetDoctors(String dateTag);
    }

    /**
     * Stays null until the first add. Every method checks for null, so a list that was never
     * created behaves like an empty one.
     */
    private List<GetDoctorsCallback> getDoctorsCallbackList = null;

    /**
     * A listener must not add or remove a listener of the same kind during this call, because the
     * for-each loop walks the same ArrayList and would throw ConcurrentModificationException.
     */
    public void notifyGetDoctors(String dateTag){
        if(getDoctorsCallbackList != null){
            for(GetDoctorsCallback getDoctorsCallback : getDoctorsCallbackList){
                getDoctorsCallback.callGetDoctors(dateTag);
            }
        }
    }

    /**
     * The same callback can be added twice and then runs twice per notification. One remove call
     * takes out only one of the copies.
     */
    public void addGetDoctorsCallback(GetDoctorsCallback callback){
        if(getDoctorsCallbackList == null){
            getDoctorsCallbackList = new ArrayList<GetDoctorsCallback>();
        }

        getDoctorsCallbackList.add(callback);
    }

    /**
     * Returns false when nothing has been added yet or the callback is not in the list. Matching
     * uses equals.
     */
    public boolean removeGetDoctorsCallback(GetDoctorsCallback callback){
        if(getDoctorsCallbackList != null){
            return getDoctorsCallbackList.remove(callback);
        }
        return false;
    }

    /************  获取到医生列表，显示医生  ************/

    public interface ProcessDoctorsCallback{
        public void processDoctors(List<ScheduleDoctor> doctors);
    }

    private List<ProcessDoctorsCallback> processDoctorsCallbackList = null;

    /**
     * The same list object goes to every listener, so a change one listener makes to it is seen by
     * the listeners after it.
     */
    public void notifyProcessDoctors(List<ScheduleDoctor> doctors){
        if(processDoctorsCallbackList != null){
            for(ProcessDoctorsCallback processDoctorsCallback : processDoctorsCallbackList){
                processDoctorsCallback.processDoctors(doctors);
            }
        }
    }

    public void addProcessDoctorsCallback(ProcessDoctorsCallback callback){
        if(processDoctorsCallbackList == null){
            processDoctorsCallbackList = new ArrayList<ProcessDoctorsCallback>();
        }

        processDoctorsCallbackList.add(callback);
    }

    public boolean removeProcessDoctorsCallback(ProcessDoctorsCallback callback){
        if(processDoctorsCallbackList != null){
            return processDoctorsCallbackList.remove(callback);
        }
        return false;
    }


    /************  显示预约规则 ************/

    public interface ShowAppointRuleCallback{
        public void showAppointRule();
    }

    private List<ShowAppointRuleCallback> showAppointRuleCallbackList = null;

    public void notifyShowAppointRule(){
        if(showAppointRuleCallbackList != null){
            for(ShowAppointRuleCallback showAppointRuleCallback : showAppointRuleCallbackList){
                showAppointRuleCallback.showAppointRule();
            }
        }
    }

    public void addShowAppointRuleCallback(ShowAppointRuleCallback callback){
        if(showAppointRuleCallbackList == null){
            showAppointRuleCallbackList = new ArrayList<ShowAppointRuleCallback>();
        }

        showAppointRuleCallbackList.add(callback);
    }

    public boolean removeShowAppointRuleCallback(ShowAppointRuleCallback callback){
        if(showAppointRuleCallbackList != null){
            return showAppointRuleCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * Created when the class loads, so getInstance never returns null and all callers share the
     * same three lists.
     */
    private static AppointDataManager instance = new AppointDataManager();

    public static AppointDataManager getInstance(){
        return instance;
    }
}

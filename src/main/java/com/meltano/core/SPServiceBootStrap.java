/*
 * Boots the system: startup first starts the MO reader threads through SPBussinessService, then
 * the scheduling service, in that order. The shutdown path calls the two stop methods.
 */
package com.meltano.core;

import com.meltano.core.schedule.SPScheduleService;

import org.apache.log4j.Logger;

public class SPServiceBootStrap {
    
    private static Logger log = Logger.getLogger(SPServiceBootStrap.class);
    
    /**
     * 系统启动
     */
    public static void startup() {
        log.debug("Start SP services......");
        startupSPService();
        log.debug("SP services started.");
        log.debug("Start schedules......");
        startupSchedules();
        log.debug("Schedules started.");
    }
    
    private static void startupSPService() {
        SPBussinessService.getInstance().startup();
    }
    private static void stopSPService() {
        
    }
    private static void startupSchedules() {
     // 启动定时调度线程
     SPScheduleService.startup();
    }
    
    private static void stopSchelules() {
        
    }
    /**
     * 系统停止
     */
    public void shutdown() {
        stopSchelules();
        stopSPService();
    }
    
    /**
     * Running the class directly starts both services; the started threads keep working after main
     * returns.
     */
    public static void main(String args[]){
        startup();
        
        
    }
    
    
}

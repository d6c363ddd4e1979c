/*
 * Maps the string type codes of news items to an enum, with None as the fallback.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

public enum NewsType {
    /**
     * 攻略
     */
    Strategy,
    /**
     * 评测
     */
    Evaluation,
    /**
     * 资讯
     */
    Information,
    /**
     * 没有类型
     */
    None; 
    
    /**
     * 
     * 根据类型转换
     * 
     * @param type
     * 
     * @return
     */
    public static NewsType valueOfType(String type) {
        // A null or unlisted code such as "3" falls through to None.
        return ("0").equals(type) ? Strategy 
                : ("1").equals(type) ? Evaluation 
                : ("2").equals(type) ? Information : None;
    }
}

/* Stand-in for the Aliyun player SDK's InfoCode (not served by any registry). */
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, BufferedPosition, CurrentPosition, AutoPlayStart, CurrentDownloadSpeed
}

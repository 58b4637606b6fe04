package cn.sh.chineseall.framework.queue.core.queue;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 队列消息
 *
 */
@Getter
@Setter
public class AlphaMessage implements Serializable {

    /**
     * 消息内容
     */
    private String body;

}

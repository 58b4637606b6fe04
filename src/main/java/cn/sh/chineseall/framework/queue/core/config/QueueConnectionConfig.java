package cn.sh.chineseall.framework.queue.core.config;

import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * 队列连接配置, queue-conf.json 中的一项
 *
 */
@Getter
@Setter
@EqualsAndHashCode
public class QueueConnectionConfig implements Serializable {

    /**
     * 连接名称
     */
    private String connectionName;

    /**
     * 队列消息系统
     */
    private QueueSystem queueSystem;

}

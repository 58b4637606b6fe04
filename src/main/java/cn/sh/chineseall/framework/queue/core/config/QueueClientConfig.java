package cn.sh.chineseall.framework.queue.core.config;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * 队列客户端配置
 *
 */
@Getter
@Setter
@EqualsAndHashCode
public class QueueClientConfig implements Serializable {

    /**
     * 队列名称
     */
    private String queueName;

    /**
     * 连接配置
     */
    private QueueConnectionConfig connectionConfig;

}

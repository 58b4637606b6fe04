/*
 * Pairs a resolved QueueClientConfig with the number of consumers to start for one annotated
 * listener class.
 */
package cn.sh.chineseall.framework.queue.core.consumer;

import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * QueueConsumer Definition
 *
 */
@Getter
@Setter
@EqualsAndHashCode
public class QueueConsumerDefinition implements Serializable, Cloneable {

    private static final long serialVersionUID = -6994209851529326603L;

    /**
     * 队列客户端配置
     */
    private QueueClientConfig queueClientConfig;

    /**
     * 并发消费者数量
     */
    private int concurrentConsumers;

    /**
     * super.clone is shallow, so a clone shares the same QueueClientConfig object; the catch
     * cannot fire because the class implements Cloneable.
     */
    @Override
    public QueueConsumerDefinition clone() {
        try {
            return (QueueConsumerDefinition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}

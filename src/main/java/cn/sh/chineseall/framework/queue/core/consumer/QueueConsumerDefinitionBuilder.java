/*
 * Reads a class's QueueConsumer annotation and turns it into a QueueConsumerDefinition, resolving
 * the destination's connection through QueueClientConfigBuilder; an absent or disabled annotation
 * yields null.
 */
package cn.sh.chineseall.framework.queue.core.consumer;

import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfigBuilder;

import java.util.Objects;

import org.springframework.core.annotation.AnnotationUtils;

/**
 * QueueConsumerDefinition Builder
 *
 */
public class QueueConsumerDefinitionBuilder {

    /**
     * @param beanType Target Class
     * @return QueueConsumerDefinition
     */
    public static QueueConsumerDefinition buildAndFormalize(Class<?> beanType) {
        Objects.requireNonNull(beanType);
        return generateOriginalDefinition(beanType);
    }
    /**
     *  生成原始的consumer定义
     * @param beanType
     * @return QueueConsumerDefinition 队列消费者配置
     */
    private static QueueConsumerDefinition generateOriginalDefinition(Class<?> beanType) {
        // AnnotationUtils finds the annotation when it is present directly or meta-present through
        // another annotation on the class.
        QueueConsumer queueConsumer = AnnotationUtils.getAnnotation(beanType, QueueConsumer.class);

        // null tells the injector to leave the bean without consumers.
        if(queueConsumer == null || !queueConsumer.enabled() || queueConsumer.destination() == null){
            return null;
        }

        QueueDestination destination = queueConsumer.destination();

        // An unconfigured connection throws here, so an enabled listener with a bad destination
        // fails instead of being skipped.
        QueueClientConfig queueClientConfig = QueueClientConfigBuilder.build(destination.system(), destination.connectionName(), destination.queue());

        QueueConsumerDefinition definition = new QueueConsumerDefinition();
        definition.setQueueClientConfig(queueClientConfig);
        // Counts below one are raised to one: 0 or -2 becomes 1, while 4 stays 4.
        definition.setConcurrentConsumers(Math.max(1,queueConsumer.concurrentConsumers()));
        return definition;
    }


}

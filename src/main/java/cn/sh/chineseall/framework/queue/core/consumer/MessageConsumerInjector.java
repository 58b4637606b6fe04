/*
 * Starts queue consumers for beans that implement AlphaMessageListener, driven by the bean class's
 * QueueConsumer annotation. postProcessBeforeInitialization asks QueueConsumerDefinitionBuilder
 * for a definition, builds as many consumers as it asks for through the queue system's consumer
 * builder, starts them all and records them in a static list shared by all instances; other beans
 * pass through unchanged.
 */
package cn.sh.chineseall.framework.queue.core.consumer;

import cn.sh.chineseall.framework.queue.core.api.AlphaMessageListener;
import cn.sh.chineseall.framework.queue.core.queue.MessageConsumer;
import cn.sh.chineseall.framework.queue.core.queue.MessageConsumerBuilder;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import java.util.ArrayList;
import java.util.List;

public class MessageConsumerInjector {

    /**
     * Holds each consumer whose batch started fully; the shown code only ever adds to it.
     */
    private static final List<MessageConsumer> messageConsumerCacheList = new ArrayList<>();

    public Object postProcessBeforeInitialization(Object bean, String beanName) {

        if (bean == null) {
            return bean;
        }

        if (bean instanceof AlphaMessageListener) {

            QueueConsumerDefinition queueConsumerDefinition =
                    QueueConsumerDefinitionBuilder.buildAndFormalize(bean.getClass());

            // 未配置或已禁用 QueueConsumer 的监听器不启动消费者
            if (queueConsumerDefinition == null) {
                return bean;
            }

            List<MessageConsumer> messageConsumerList =
                    internalBuildMessageConsumers(queueConsumerDefinition, (AlphaMessageListener) bean);

            // Consumers start in list order; if the second of three throws, close runs on all
            // three, including the one never started, and the exception propagates before anything
            // is cached.
            try {
                messageConsumerList.forEach(messageConsumer -> {
                    messageConsumer.start();
                });
            } catch (RuntimeException e) {
                // A start that throws closes the whole batch, so none of it keeps running.
                messageConsumerList.forEach(MessageConsumer::close);
                throw e;
            }

            // Reached only when every start in the batch succeeded.
            messageConsumerCacheList.addAll(messageConsumerList);
        }

        return bean;
    }

    public Object postProcessAfterInitialization(Object bean, String beanName) {
        return bean;
    }

    /**
     * 根据类注解 QueueConsumer 配置构建 List<MessageConsumer>
     *
     * @param definition 类注解配置
     * @param listener
     * @return 返回配置并发数 concurrentConsumers 相同数据的 MessageConsumer
     */
    @SuppressWarnings("rawtypes")
    private static List<MessageConsumer> internalBuildMessageConsumers(QueueConsumerDefinition definition,
            AlphaMessageListener listener) {
        // Each definition's system supplies its own builder; a null builder fails the call before
        // any consumer is built.
        QueueSystem system = definition.getQueueClientConfig().getConnectionConfig().getQueueSystem();
        MessageConsumerBuilder consumerBuilder = system.getConsumerBuilder();
        if (consumerBuilder == null) {
            String errMsg = "Queue system %s not installed";
            errMsg = String.format(errMsg, system);
            throw new IllegalArgumentException(errMsg);
        }

        List<MessageConsumer> consumerList = new ArrayList<>();
        // With concurrentConsumers 3 the same config and listener go to the builder three times,
        // giving three separate consumers; a null from any build aborts the whole list.
        for (int i = 0; i < definition.getConcurrentConsumers(); i++) {
            MessageConsumer consumer = consumerBuilder.build(definition.getQueueClientConfig(), listener);
            if (consumer == null) {
                String errMsg = "Failed to build MessageConsumer: %s";
                errMsg = String.format(errMsg, definition.getQueueClientConfig().getConnectionConfig().getConnectionName());
                throw new IllegalArgumentException(errMsg);
            }

            consumerList.add(consumer);
        }

        return consumerList;
    }

}

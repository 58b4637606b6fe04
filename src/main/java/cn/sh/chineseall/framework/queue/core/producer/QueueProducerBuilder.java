/*
 * Turns a definition into a working producer. It looks up the builder registered for the
 * definition's queue system and asks it for a producer. Both failure points throw
 * IllegalArgumentException instead of returning null, so callers get either a producer or an
 * exception.
 */
package cn.sh.chineseall.framework.queue.core.producer;

import cn.sh.chineseall.framework.queue.core.queue.MessageProducer;
import cn.sh.chineseall.framework.queue.core.queue.MessageProducerBuilder;
import cn.sh.chineseall.framework.queue.core.queue.QueueProducerDefinition;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

public class QueueProducerBuilder {

    public static MessageProducer build(QueueProducerDefinition definition) {
        QueueSystem system = definition.getQueueClientConfig().getConnectionConfig().getQueueSystem();
        MessageProducerBuilder producerBuilder = system.getProducerBuilder();
        // Null means no producer builder is registered for this system in the installed services.
        if (producerBuilder == null) {
            String errMsg = "Queue system %s not installed";
            errMsg = String.format(errMsg, system);
            throw new IllegalArgumentException(errMsg);
        }
        MessageProducer messageProducer = producerBuilder.getMessageProducer(definition.getQueueClientConfig());
        // With builders extending AbstractMessageProducerBuilder, null here means the config had
        // no queue name. The message reports the connection name, not the queue.
        if (messageProducer == null) {
            String errMsg = "Message producer %s not found";
            errMsg = String.format(errMsg, definition.getQueueClientConfig().getConnectionConfig().getConnectionName());
            throw new IllegalArgumentException(errMsg);
        }
        return messageProducer;
    }
}

/*
 * Contract for producer builders, with a registry keyed by the queue system each installed builder
 * reports. The map is filled once, when Loader is first touched. Duplicates keep the last builder
 * in the list, and a lookup for an uninstalled system returns null.
 */
package cn.sh.chineseall.framework.queue.core.queue;

import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.spi.common.InstalledServices;

import java.util.EnumMap;

public interface MessageProducerBuilder {

    QueueSystem getQueueSystem();

    /**
     * Builders extending AbstractMessageProducerBuilder return null for a null config or a missing
     * queue name.
     */
    MessageProducer getMessageProducer(QueueClientConfig queueClientConfig);

    static MessageProducerBuilder load(QueueSystem queueSystem) {
        return Loader.buffer.get(queueSystem);
    }

    final class Loader {
        private static final EnumMap<QueueSystem, MessageProducerBuilder> buffer;

        static {
            buffer = new EnumMap<>(QueueSystem.class);
            InstalledServices.installedList(MessageProducerBuilder.class)
                    .forEach(p -> {
                        buffer.put(p.getQueueSystem(), p);
                    });
        }
    }

}

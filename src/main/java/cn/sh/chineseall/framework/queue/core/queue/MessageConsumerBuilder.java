/*
 * Contract for consumer builders for a single queue system, plus a static registry of the
 * installed ones. Loader's static initializer fills an EnumMap once, on the first call to load. If
 * two installed builders report the same system, the later one in the list wins; load returns null
 * for a system that has none.
 */
package cn.sh.chineseall.framework.queue.core.queue;

import cn.sh.chineseall.framework.queue.core.api.AlphaMessageListener;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.spi.common.InstalledServices;

import java.util.EnumMap;

public interface MessageConsumerBuilder {

    QueueSystem getQueueSystem();

    MessageConsumer build(QueueClientConfig queueClientConfig, AlphaMessageListener listener);

    static MessageConsumerBuilder load(QueueSystem queueSystem) {
        return Loader.buffer.get(queueSystem);
    }

    final class Loader {
        private static final EnumMap<QueueSystem, MessageConsumerBuilder> buffer;

        static {
            buffer = new EnumMap<>(QueueSystem.class);
            InstalledServices.installedList(MessageConsumerBuilder.class).forEach(p -> {
                buffer.put(p.getQueueSystem(), p);
            });
        }
    }
}

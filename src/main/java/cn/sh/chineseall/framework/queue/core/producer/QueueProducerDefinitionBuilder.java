/*
 * Reads the producer annotation through a field accessor and turns it into a definition. The
 * definition holds a client config built from the annotation's system, connection name and queue.
 * Returns null when the annotation is absent or disabled; a null accessor fails fast with
 * NullPointerException.
 */
package cn.sh.chineseall.framework.queue.core.producer;

import cn.sh.chineseall.framework.api.FieldAccessor;
import cn.sh.chineseall.framework.core.util.FieldAccessorUtils;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfigBuilder;
import cn.sh.chineseall.framework.queue.core.queue.QueueProducerDefinition;

import java.util.Objects;

/**
 * Queue Producer Definition Builder
 */
public class QueueProducerDefinitionBuilder {

    public static QueueProducerDefinition buildAndFormalize(FieldAccessor field) {
        Objects.requireNonNull(field);
        // Nothing is adjusted after generation, so the result is exactly the definition built from
        // the annotation.
        return generateOriginalDefinition(field);
    }

    private static QueueProducerDefinition generateOriginalDefinition(FieldAccessor field) {
        AlphaQueueProducer annotation = FieldAccessorUtils.findAnnotationSetterFirst(field, AlphaQueueProducer.class);
        // A disabled annotation is treated the same as no annotation, so the injector skips the
        // field.
        if (annotation == null || !annotation.enabled()) return null;

        QueueClientConfig clientConfig = QueueClientConfigBuilder.build(annotation.system(), annotation.connectionName(), annotation.queue());
        QueueProducerDefinition definition = new QueueProducerDefinition();
        definition.setQueueClientConfig(clientConfig);
        return definition;
    }
}

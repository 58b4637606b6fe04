/*
 * Fills producer fields on a bean before initialization. Every field on the bean's class and its
 * ancestors is wrapped in an accessor and turned into a definition when annotated and enabled.
 * That field is then given a producer built from the definition; other fields are skipped.
 */
package cn.sh.chineseall.framework.queue.core.producer;

import cn.sh.chineseall.framework.api.FieldAccessor;
import cn.sh.chineseall.framework.core.util.ReflectionUtils;
import cn.sh.chineseall.framework.queue.core.queue.MessageProducer;
import cn.sh.chineseall.framework.queue.core.queue.QueueProducerDefinition;

public class MessageProducerInjector {

    public Object postProcessBeforeInitialization(Object bean, String beanName) {
        if (bean == null)
            return bean;
        Class<?> type = bean.getClass();
        ReflectionUtils.allFieldsIncludingAncestors(type, false, false).stream()
                .map(FieldAccessor::new)
                .forEach(f -> {
                    QueueProducerDefinition definition = QueueProducerDefinitionBuilder.buildAndFormalize(f);
                    if (null != definition)
                        inject(bean, f, definition);
                });
        return bean;
    }

    public Object postProcessAfterInitialization(Object bean, String beanName) {
        // No work is done after initialization; the bean passes through unchanged.
        return bean;
    }

    private void inject(Object bean, FieldAccessor field, QueueProducerDefinition definition) {
        // Fails with IllegalArgumentException when the queue system is not installed or no
        // producer can be built, which aborts the bean's processing.
        MessageProducer producer = QueueProducerBuilder.build(definition);
        field.set(bean, producer);
    }

}

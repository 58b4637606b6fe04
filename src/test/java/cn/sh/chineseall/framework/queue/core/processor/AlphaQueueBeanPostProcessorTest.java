/*
 * Checks which bean members AlphaQueueBeanPostProcessor treats as producer injection points.
 * Annotated fields, annotated fields inherited from a superclass and annotated setters all reach
 * the producer builder, and enabled = false is skipped.
 */
package cn.sh.chineseall.framework.queue.core.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.sh.chineseall.framework.queue.core.producer.AlphaQueueProducer;
import cn.sh.chineseall.framework.queue.core.queue.MessageProducer;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AlphaQueueBeanPostProcessorTest {

    static class FieldBean {
        @AlphaQueueProducer(queue = "orders")
        private MessageProducer producer;
    }

    static class InheritedBean extends FieldBean {
    }

    static class SetterBean {
        private MessageProducer producer;

        @AlphaQueueProducer(queue = "orders")
        public void setProducer(MessageProducer producer) {
            this.producer = producer;
        }
    }

    static class DisabledBean {
        @AlphaQueueProducer(queue = "orders", enabled = false)
        MessageProducer producer;
    }

    @ParameterizedTest
    @ValueSource(classes = {FieldBean.class, InheritedBean.class, SetterBean.class})
    void everyMarkedMemberGoesToTheProducerBuilder(Class<?> beanType) {
        // The annotation names no system, yet the failure names AMQ, which is not installed here;
        // reaching that builder proves the processor found the member.
        BeanCreationException e = assertThrows(BeanCreationException.class,
                () -> new AnnotationConfigApplicationContext(AlphaQueueBeanPostProcessor.class, beanType));
        assertEquals("Queue system AMQ not installed", e.getMostSpecificCause().getMessage());
    }

    @Test
    void aDisabledProducerIsSkipped() {
        try (AnnotationConfigApplicationContext context =
                     new AnnotationConfigApplicationContext(AlphaQueueBeanPostProcessor.class, DisabledBean.class)) {
            // Still null, so nothing was injected for the disabled producer.
            assertNull(context.getBean(DisabledBean.class).producer);
        }
    }
}

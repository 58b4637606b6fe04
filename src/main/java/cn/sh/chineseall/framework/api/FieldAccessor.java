/*
 * Wraps one reflected field and writes values into it on a given bean, so private fields can be
 * set as well.
 */
package cn.sh.chineseall.framework.api;

import java.lang.reflect.Field;

import lombok.Getter;
import org.springframework.util.ReflectionUtils;

/**
 * 字段访问器, 私有字段亦可写
 *
 */
@Getter
public class FieldAccessor {

    private final Field field;

    public FieldAccessor(Field field) {
        this.field = field;
    }

    public void set(Object bean, Object value) {
        // Without this, writing a private or otherwise inaccessible field fails.
        ReflectionUtils.makeAccessible(field);
        ReflectionUtils.setField(field, bean, value);
    }

}

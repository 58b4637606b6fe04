/*
 * Looks up an annotation for a FieldAccessor, preferring one on the JavaBean setter over one on
 * the field itself.
 */
package cn.sh.chineseall.framework.core.util;

import cn.sh.chineseall.framework.api.FieldAccessor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.springframework.util.StringUtils;

/**
 * FieldAccessor 工具
 *
 */
public class FieldAccessorUtils {

    /**
     * 先找字段 setter 上的注解, 再找字段上的, 都没有返回 null
     */
    public static <A extends Annotation> A findAnnotationSetterFirst(FieldAccessor accessor, Class<A> annotationType) {
        Field field = accessor.getField();
        // A field named producer gives setProducer; StringUtils.capitalize upper-cases only the
        // first letter.
        String setterName = "set" + StringUtils.capitalize(field.getName());
        // The search starts at the field's declaring class and needs a parameter of exactly the
        // field's type, so a setter declared only in a subclass is not seen; no match gives null.
        Method setter = org.springframework.util.ReflectionUtils.findMethod(field.getDeclaringClass(), setterName, field.getType());
        A annotation = setter == null ? null : setter.getAnnotation(annotationType);
        return annotation != null ? annotation : field.getAnnotation(annotationType);
    }

}

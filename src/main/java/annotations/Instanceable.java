package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) //class
@Retention(RetentionPolicy.RUNTIME) //compiled for runtime
@Inherited //visible for subclasses
public @interface Instanceable {
}

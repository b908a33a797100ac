package diagramModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Constraints of members of a class.
 */
public enum Modifier
{
	/**
	 * Public class member.
	 */
	PUBLIC("+"), 
	/**
	 * Private class member.
	 */
	PRIVATE("-"), 
	/**
	 * Protected class member.
	 */
	PROTECTED("#"), 
	/**
	 * Static class member.
	 */
	STATIC(""), 
	/**
	 * Abstract class member.
	 */
	ABSTRACT("{abstract}"), 
	/**
	 * Final class member.
	 */
	FINAL("");
	/**
	 * Notation string of the modifiers.
	 */
	private final String notation;

	/**
	 * Constructor of modifier.
	 * @param notation string.
	 */
	private Modifier(String notation)
	{
		this.notation = notation;
	}
        
        /**
         * Returns the UML notation of the modifier.
         * @return
         */
	public String getUMLNotation()
	{
		return this.notation;
	}
        
        /**
         * Method that compiles modifiers of a type into list.
         * @param type
         * @return
         */
        public static List<Modifier> getModifiers(Class type)
        {
            return getModifiers(type.getModifiers());
        }
        /**
         * Method that compiles modifieres of class members into list.
         * @param member
         * @return
         */
        public static List<Modifier> getModifiers(java.lang.reflect.Member member)
        {
            return getModifiers(member.getModifiers());
        }
        /**
         * Method representing modifiers as text strings found in UML notation of class members. 
         * @param mod
         * @return 
         */
         private static List<Modifier> getModifiers(int mod)
        {
            ArrayList<Modifier> modifiers = new ArrayList<Modifier>();
	    
            
            // Visibility is exclusive: at most one of private, protected or public is added, and
            // package-private adds none.
            if(java.lang.reflect.Modifier.isPrivate(mod))
            {
                modifiers.add(Modifier.PRIVATE);
            }
            else if (java.lang.reflect.Modifier.isProtected(mod))
            {
                modifiers.add(Modifier.PROTECTED);
            }
            else if(java.lang.reflect.Modifier.isPublic(mod))
            {
                modifiers.add(Modifier.PUBLIC);
            }

            // Static and final have empty notations, so they show in the UML text only through how
            // the caller renders them. Abstract comes last, so "{abstract}" follows any visibility
            // sign.
            if(java.lang.reflect.Modifier.isStatic(mod))
            {
                modifiers.add(Modifier.STATIC);
            }

            if(java.lang.reflect.Modifier.isFinal(mod))
            {
                modifiers.add(Modifier.FINAL);
            }
            
            if(java.lang.reflect.Modifier.isAbstract(mod))
            {
                modifiers.add(Modifier.ABSTRACT);
            }              
            
            return modifiers;
        }
}

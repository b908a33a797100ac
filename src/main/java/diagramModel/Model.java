package diagramModel;

import annotations.Inspectable;

import com.google.common.collect.ImmutableSet;
import com.google.common.reflect.ClassPath;
import com.thoughtworks.qdox.JavaProjectBuilder;
import com.thoughtworks.qdox.model.JavaClass;

import inspect.InspectableApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * This is a Model class of the UML application. Model class works with a {@link diagramModel.GraphElement graph elements}.
 * From the {@link diagramModel.Model#constructModel() method},
 * the model is constructed as collection of a {@link diagramModel.Edge edges} and
 * {@link diagramModel.ContentVertex content vertices}.
 * The model class provides a lot of static methods that helps to construct an image of the actual state of a program.
 * The resulting image is a {@link inspect.view.UMLCanvas canvas} representing a collection of the graph elements.
 * The class of the resulting image is different, but implementation of the methods is only one
 * and is present here.
 * Model class provides an access to the model from other classes.
 */
public class Model
{
    /**
     * Path to location of the source codes of the program to inspect.
     */
    public static final String SOURCE_CODES_LOCATION = "src";
    /**
     * The constructed vertices list.
     */
    private static List<ContentVertex> vertices;
    /**
     * The constructed edges list.
     */
    private static List<Edge> edges;
    /**
     * QDox model builder, which is used to parse and create the model.
     */
    private JavaProjectBuilder builder;
    /**
     * The inspected program.
     */
    private InspectableApplication game;
    /**
     * Collections of vertex groups, used in the layout algorithm.
     */
    private List<Collection<ContentVertex>> vertexGroups;
    /**
     * The single instance of the Model class.
     */
    private static final Model instance = new Model();
    /**
     * Private constructor of the Model class.
     */
    private Model()
    {

    }
    /**
     * Getter of the instance of the Model class.
     * @return
     */
    public static Model getInstance()
    {
        // The single instance is created eagerly when the class loads, but its vertices and edges
        // stay null until constructModel has run; isReady reports that state.
        return instance;
    }
    /**
     * Constructs the Model instace from the game to inspect passed here by an argument.
     *
     * @param gameToInspect inspected application.
     */
    public void constructModel(InspectableApplication gameToInspect)
    {
        // The game must be set before constructModel runs, because getAllDiagramClasses reads its
        // package to inspect and dereferences it.
        game = gameToInspect;
        builder = new JavaProjectBuilder();        
        // The source tree is read relative to the working directory, so a vertex built for a class
        // with no source there gets whatever getClassByName returns for a name it has not parsed.
        builder.addSourceTree(new File(SOURCE_CODES_LOCATION));
        // Vertices must be built before edges, because constructEdges and findVertexByType read
        // the static vertices list.
        constructModel();
    }
    /**
     * Returns all edges of the model.
     *
     * @return
     */
    public List<Edge> getEdges()
    {
        // The live list is returned, so a caller that changes it changes the model itself.
        return edges;
    }
    /**
     * Returns all vertices of the model.
     *
     * @return
     */
    public List<ContentVertex> getVertices()
    {
        return vertices;
    }
    /**
     * List of graph elements present in the Graph.
     *
     * @return
     */
    public List<GraphElement> getAllGraphElements()
    {
        // Edges are added before vertices, so callers that depend on order see every edge first.
        ArrayList<GraphElement> ges = new ArrayList<GraphElement>();
        ges.addAll(edges);
        ges.addAll(vertices);
        return ges;
    }
    /**
     * Returns list of vertices that are visible in the resulting canvas.
     *
     * @return
     */
    private List<ContentVertex> getVisibleVertices()
    {
        ArrayList<ContentVertex> visibleVertices = new ArrayList<ContentVertex>();
        for (ContentVertex v : vertices)
        {
            if (v.isVisible())
            {
                visibleVertices.add(v);
            }
        }
        return visibleVertices;
    }
    /**
     * Splits the visible vertices into groups of connected vertices.
     *
     * @return
     */
    public List<Collection<ContentVertex>> getVertexGroups()
    {
        this.vertexGroups = new ArrayList<Collection<ContentVertex>>();
        List<ContentVertex> visibleVertices = getVisibleVertices();
        // With no visible vertex, the list of groups stays empty.
        if (!visibleVertices.isEmpty())
        {
            makeVertexGroup(visibleVertices.get(0));
        }
        return vertexGroups;
    }
    /**
     * Method that sets up a vertex groups for the model.
     *
     * @param firstVertex
     */        
    private void makeVertexGroup(ContentVertex firstVertex)
    {        
        // The loop below is a breadth-first walk: the list grows while it is scanned, so every
        // vertex added is later expanded. For example, with edges A-B and B-C, starting at A adds
        // B while A is expanded and C while B is expanded.
        ArrayList<ContentVertex> currentGroup = new ArrayList<ContentVertex>();
        currentGroup.add(firstVertex);
        //init
        List<ContentVertex> visibleVertices = getVisibleVertices();
        //pick first vertex
        for (int i = 0; i < currentGroup.size(); i++)
        {
            ContentVertex currentVertex = currentGroup.get(i);            
            for(ContentVertex v : visibleVertices)
            {
                if (!v.isVisible())
                {
                    continue;
                }
                // Each check scans every edge, so one group costs group size times visible count
                // times edge count. The contains test keeps each vertex in the group only once.
                if (isConnectionBetween(currentVertex, v) && !currentGroup.contains(v))
                {
                    currentGroup.add(v);
                }                
            }            
        }
        //add vertex group to the list of groups
        vertexGroups.add(currentGroup);
        //make next group of vertices
        currentGroup = new ArrayList<ContentVertex>();
        // Every vertex already placed in any group is removed, so the next start vertex is always
        // one not yet grouped.
        for (Collection<ContentVertex> g : vertexGroups)
        {
            currentGroup.addAll(g);
        }
        visibleVertices.removeAll(currentGroup);
        //make vertex
        if (!visibleVertices.isEmpty())
        {
            // The method recurses once per connected group, so the stack depth equals the number
            // of groups.
            makeVertexGroup(visibleVertices.get(0));
        }           
    }
    /**
     * Returns true if and only if there exists edge between argument vertex 1 and vertex 2.
     * @param v1
     * @param v2
     * @return
     */
    private boolean isConnectionBetween(ContentVertex v1, ContentVertex v2)
    {
        for (Edge e : edges)
        {
           // Direction is ignored: an edge in either direction joins the two vertices into the
           // same group.
           if ((e.getVertexFrom().equals(v1) && e.getVertexTo().equals(v2)) ||
               (e.getVertexFrom().equals(v2) && e.getVertexTo().equals(v1)))
           {
               return true;
           }
        }
        return false;
    }    
    /**
     * Main method the constructs the model with vertices and edges.
     */
    private void constructModel()
    {
        vertices = constructVertices();
        edges = constructEdges();        
    }
    /**
     * Finds and returns edge according to it's arguments.
     * @param from
     * @param to
     * @param relationType
     * @return
     */
    private Edge findEdge(List<Edge> edges, ContentVertex from, ContentVertex to, Relation relationType)
    {
        for (Edge e : edges)
        {
            // A null source matches any source, so the first edge of that type into the target is
            // returned. Vertices are compared by identity here, not by equals.
            if (from == null)
            {
                if (e.getRelationType() == relationType
                        && e.getVertexTo() == to)
                {
                    return e;
                }
            } else
            {
                if (e.getRelationType() == relationType
                        && e.getVertexFrom() == from
                        && e.getVertexTo() == to)
                {
                    return e;
                }
            }
        }
        return null;
    }
    /**
     * Main method the constructs the edges.
     */
    private List<Edge> constructEdges()
    {
        ArrayList<Edge> edges = new ArrayList<Edge>();
        Edge e;
        for (ContentVertex cv : vertices)
        {
            //generalization
            ContentVertex vTo = findVertexByType(cv.getType().getSuperclass());
            if (vTo != null)
            {
                edges.add(new Edge(cv, vTo, Relation.GENERALIZATION));
            }

            //implementace
            for (Class type : cv.getType().getInterfaces())
            {
                vTo = findVertexByType(type);
                if (vTo != null)
                {
                    edges.add(new Edge(cv, vTo, Relation.REALIZATION));
                }
            }

            //asociace
            for (Field f : cv.getType().getDeclaredFields())
            {
                // Generic fields give one candidate per type argument. A List<Foo> field links to
                // Foo, but the raw List type is not returned and gets no edge of its own.
                List<Class> classes = resolveType(f.getGenericType());
                for (Class type : classes)
                {
                    vTo = findVertexByType(type);
                    if (vTo != null)
                    {
                        // When no association exists in this direction, the reverse association is
                        // looked for. If the other class has already linked back, that edge is
                        // marked bidirectional; no second edge is added in this direction.
                        e = findEdge(edges, cv, vTo, Relation.ASSOCIATION);
                        if (e == null)
                        {
                            Edge e2 = findEdge(edges, vTo, cv, Relation.ASSOCIATION);
                            if (e2 != null)
                            {
                                e2.setBiDirectional();
                            } else
                            {
                                edges.add(new Edge(cv, vTo, Relation.ASSOCIATION));
                            }
                        }
                    }
                }
            }

            //zavislost
            for (Method m : cv.getType().getDeclaredMethods())
            {
                for (Type t : m.getGenericParameterTypes())
                {
                    List<Class> classes = resolveType(t);
                    for (Class type : classes)
                    {
                        vTo = findVertexByType(type);
                        if (vTo != null)
                        {
                            e = findEdge(edges, cv, vTo, Relation.DEPENDENCY);
                            Edge a = findEdge(edges, cv, vTo, Relation.ASSOCIATION);
                            Edge b = findEdge(edges, vTo, cv, Relation.ASSOCIATION);
                            // A dependency is only added when no association already joins the
                            // pair in this direction, either from this class or as the other
                            // class's bidirectional one, and never from a class to itself.
                            // Associations from this class are all built before its methods are
                            // scanned, so the check sees them.
                            if (a == null && (b == null || !b.isBiDirectional()) && e == null && !cv.equals(vTo))
                            {
                                edges.add(new Edge(cv, vTo, Relation.DEPENDENCY));
                            }

                        }
                    }
                }
            }
        }
        return edges;
    }
    /**
     * Method the constructs the vertices.
     */
    private List<ContentVertex> constructVertices()
    {
        ArrayList<ContentVertex> cvs = new ArrayList<ContentVertex>();
        // The classes come from a HashSet, so vertex order, and with it group start vertices, is
        // not fixed between runs.
        ArrayList<Class<?>> classesToCheck = new ArrayList<Class<?>>(getAllDiagramClasses());
        
        //search classes to render
        for (int i = 0; i < classesToCheck.size(); i++)
        {
            Class<?> c = classesToCheck.get(i);
            cvs.add(constructVertex(c));
        }
        return cvs;
    }
    /**
     * Helper method for constructing a new vertex.
     * @param type in a argument.
     * @return
     */
    private ContentVertex constructVertex(Class type)
    {
        // The QDox lookup is by binary name, so the source builder must already hold the parsed
        // tree before a vertex is built.
        JavaClass cls = builder.getClassByName(type.getName());
        ContentVertex cv;
        if (type.isInterface())
        {
            cv = new InterfaceVertex(type, cls);
        } else
        {
            cv = new ClassVertex(type, cls);
        }
        return cv;
    }
    /**
     * Resolving the arguments type.
     * @param type
     * @return
     */
    private List<Class> resolveType(Type type)
    {
        ArrayList<Class> result = new ArrayList<Class>();

        // Raw classes are returned as they are, including array classes and primitives. Those only
        // match a vertex if such a type was registered.
        if (type instanceof Class)
        {
            result.add((Class) type);
        } else if (type instanceof ParameterizedType)
        {
            result.addAll(resolveParameterizedType((ParameterizedType) type));
        } else if (type instanceof GenericArrayType)
        {
            result.addAll(resolveGenericArrayType((GenericArrayType) type));
        } else if (type instanceof TypeVariable)
        {
            result.addAll(resolveTypeVariable((TypeVariable) type));
        } else if (type instanceof WildcardType)
        {
            result.addAll(resolveWildcardType((WildcardType) type));
        }

        return result;
    }
    /**
     * Resolving a {@link java.lang.reflect.ParameterizedType ParameterizedType}.
     * @param pt
     * @return
     */
    private List<Class> resolveParameterizedType(ParameterizedType pt)
    {
        ArrayList<Class> result = new ArrayList<Class>();
        for (Type t : pt.getActualTypeArguments())
        {
            result.addAll(resolveType(t));
        }

        return result;
    }
    /**
     * Resolving a {@link java.lang.reflect.GenericArrayType GenericArrayType}.
     * @param at
     * @return
     */
    private List<Class> resolveGenericArrayType(GenericArrayType at)
    {
        ArrayList<Class> result = new ArrayList<Class>();
        Type t = at.getGenericComponentType();

        // A component that is a plain class never reaches this method, because the reflection
        // library reports such arrays as Class. Only parameterized and type-variable components
        // are handled here.
        if (t instanceof ParameterizedType)
        {
            result.addAll(resolveParameterizedType((ParameterizedType) t));
        } else if (t instanceof TypeVariable)
        {
            result.addAll(resolveTypeVariable((TypeVariable) t));
        }

        return result;
    }
    /**
     * Resolving a {@link java.lang.reflect.TypeVariable TypeVariable}.
     * @param tv
     * @return
     */
    private List<Class> resolveTypeVariable(TypeVariable tv)
    {
        ArrayList<Class> result = new ArrayList<Class>();
        // Only bounds that are classes or parameterized types are kept. A bound that is another
        // type variable adds nothing, so recursion through mutually bounded variables cannot loop.
        for (Type t : tv.getBounds())
        {
            if (t instanceof Class)
            {
                result.add((Class) t);
            } else if (t instanceof ParameterizedType)
            {
                result.addAll(resolveParameterizedType((ParameterizedType) t));
            }
        }
        return result;
    }
    /**
     * Resolving a {@link java.lang.reflect.WildcardType WildcardType}.
     * @param wt
     * @return
     */
    private List<Class> resolveWildcardType(WildcardType wt)
    {
        ArrayList<Class> result = new ArrayList<Class>();
        // Lower bounds (? super X) are ignored, so such a wildcard yields only its upper bound,
        // which is Object by default.
        for (Type t : wt.getUpperBounds())
        {
            if (t instanceof Class)
            {
                result.add((Class) t);
            } else if (t instanceof ParameterizedType)
            {
                result.addAll(resolveParameterizedType((ParameterizedType) t));
            }
        }
        return result;
    }
    /**
     * Method that searches vertex by it's type.
     * @param type
     * @return
     */
    public static ContentVertex findVertexByType(Class type)
    {
        if (type != null)
        {
            // This is a linear search over all vertices, and the first vertex with an equal type
            // wins. It throws if called before vertices are built.
            for (ContentVertex v : vertices)
            {
                if (v.getType().equals(type))
                {
                    return v;
                }
            }
        }
        return null;
    }
    /**
     * Finds edges by a given target vertex.
     * @param vertexTo
     * @return
     */
    public static Collection<Edge> findEdgesByTarget(ContentVertex vertexTo)
    {
        ArrayList<Edge> returnEdges = new ArrayList<Edge>();
        for (Edge e : edges)
        {
            if (e.getVertexTo().equals(vertexTo))
            {
                returnEdges.add(e);
            }
        }
        return returnEdges;
    }
    /**
     * Finds edges by a given target vertex and relation type.
     * @param vertexTo
     * @param rt
     * @return
     */
    public static Collection<Edge> findEdgesByTarget(ContentVertex vertexTo, Relation rt)
    {
        // The result is a fresh list, so removing the other relation types does not touch the
        // model's edges.
        Collection<Edge> returnEdges = findEdgesByTarget(vertexTo);
        
        for (Edge e : edges)
        {
            if (!e.getRelationType().equals(rt))
            {
                returnEdges.remove(e);
            }
        }
        return returnEdges;
    }
    /**
     * Finds edges by a given source.
     * @param vertexFrom
     * @return
     */
    public static Collection<Edge> findEdgesBySource(ContentVertex vertexFrom)
    {
        ArrayList<Edge> returnEdges = new ArrayList<Edge>();
        for (Edge e : edges)
        {
            if (e.getVertexFrom().equals(vertexFrom))
            {
                returnEdges.add(e);
            }
        }
        return returnEdges;
    }
    /**
     * Finds edges by a given source and relation type.
     * @param vertexFrom
     * @param rt
     * @return
     */
    public static Collection<Edge> findEdgesBySource(ContentVertex vertexFrom, Relation rt)
    {
        // The result is a fresh list, so removing edges of other relation types leaves the model
        // untouched.
        Collection<Edge> returnEdges = findEdgesBySource(vertexFrom);
        
        for (Edge e : edges)
        {
            if (!e.getRelationType().equals(rt))
            {
                returnEdges.remove(e);
            }
        }
        return returnEdges;
    }
    /**
     * Return model as a string.
     * @return
     */
    @Override
    public String toString()
    {
       // The edges section is labelled "Nodes".
       return "Model: \nVertices: \n"  + vertices.toString() + "\n Nodes: \n"+ edges.toString();
    }
    /**
     * Returns array of every graph element.
     * @return
     */
    public Object[] getGraphObjects()
    {
        ArrayList<Object> graphObjects = new ArrayList<Object>();
        for (GraphElement ge : getAllGraphElements())
        {
            // Elements with no graph object yet are skipped, so the array may be shorter than the
            // element count.
            if (ge.getGraphObject() != null)
            {
               graphObjects.add(ge.getGraphObject());
            }
            
        }
        return graphObjects.toArray();
    }
    /**
     * Returns vertex from a argument that represnts super class.
     * @param vertex
     * @return
     */
    public static ContentVertex getSuperClassVertex(ContentVertex vertex)
    {
        // The first generalization edge is returned; constructEdges adds at most one per class,
        // from getSuperclass.
        for (Edge e : findEdgesBySource(vertex))
        {
            if (e.getRelationType() == Relation.GENERALIZATION)
            {
                return e.getVertexTo();
            }
        }
        return null;
    }
    /**
     * Returns vertices that represent interfaces of a vertex passed here as an argument.
     *
     * @param vertex
     * @return
     */
    public static Collection<InterfaceVertex> getInterfaceVertices(ContentVertex vertex)
    {
        Collection<InterfaceVertex> interfaceVertices = new HashSet<InterfaceVertex>();
        for (Edge e : findEdgesBySource(vertex))
        {
            if (e.getRelationType() == Relation.REALIZATION)
            {
                // The cast holds as long as realization edges only point at interface types, which
                // constructVertex always turns into InterfaceVertex.
                interfaceVertices.add((InterfaceVertex) e.getVertexTo());
            }
        }
        return interfaceVertices;
    }
    /**
     * For a given vertex find sub-class vertices.
     * 
     * @param vertex
     * @return
     */
    public static Collection<ContentVertex> getSubClassVertices(ContentVertex vertex)
    {
        Collection<ContentVertex> subVertices = new HashSet<ContentVertex>();
        for (Edge e : findEdgesByTarget(vertex))
        {
            if (e.getRelationType() == Relation.REALIZATION
                    || e.getRelationType() == Relation.GENERALIZATION)
            {
                subVertices.add(e.getVertexFrom());
            }
        }
        return subVertices;
    }
    /**
     * Returns vertexes that represents inheritance relation;.
     * @param vertex
     * @return vertices relate to argument vertex.
     */
    public static Collection<ContentVertex> getInheritanceLineVertices(ContentVertex vertex)
    {
        //super classes
        ArrayList<ContentVertex> vs = new ArrayList<ContentVertex>();
        vs.add(vertex);
        //find up (superclasses)
        for (int i = 0; i < vs.size(); i++)
        {
            ContentVertex vert = vs.get(i);
            ContentVertex superclass = getSuperClassVertex(vert);
            if (superclass != null && !vs.contains(superclass))
            {
                vs.add(superclass);
            }
            //add interfaces            
            for (InterfaceVertex iv : getInterfaceVertices(vert))
            {
                if (!vs.contains(iv))
                {
                    vs.add(iv);
                }                
            }            
        }
        //find down (subclasses)
        ArrayList<ContentVertex> vsSub = new ArrayList<ContentVertex>();
        vsSub.add(vertex);
        for (int i = 0; i < vsSub.size(); i++)
        {
            ContentVertex vert = vsSub.get(i);
            //add condition and insert vertex to list if any subclass is found
            for (ContentVertex subVertex : getSubClassVertices(vert))
            {
                if (!vsSub.contains(subVertex))
                {
                    vsSub.add(subVertex);
                }
            }
        }
        // The start vertex is dropped from the subclass list because vs already holds it at index
        // 0, so it appears only once in the result.
        vsSub.remove(vertex);
        vs.addAll(vsSub);
        return vs;
    }
    /**
     * Returns set of vertexes to be represented as objects of a class.
     * @param vertex
     * @return
     */
    public Collection<ObjectVertex> getObjectVertices(ContentVertex vertex)
    {
        // If no vertex matches the class, the vertex is null and this throws NullPointerException.
        Set objects = game.getObjectsOfType(vertex.getType());
        Collection<ObjectVertex> objectVertices = new HashSet<ObjectVertex>();
        for (Object object : objects)
        {
            try {
                objectVertices.add(new ObjectVertex(object, vertex.getType(), vertex.getJavaType(), game.getObjectImage(object)));
            } 
            catch (ObjectVertex.ObjectVertexException e) {
                // A null object from the game is logged and skipped instead of ending the whole
                // collection.
                Logger.getLogger(Model.class.getName()).log(Level.SEVERE, null, e);
            }
         
        }
        return objectVertices;
    }
    /**
     * Returns set of vertexes to be represented as objects of a class.
     * @param objectClass
     * @return
     */
    public Collection<ObjectVertex> getObjectVertices(Class objectClass)
    {
        return getObjectVertices(findVertexByType(objectClass));
    }
    /**
     * Methos that returns true if the type of the argument vertex is annotated with the
     * {@link java.lang.annotation.Annotation Annotation} passed as the second argument.
     * @param vertex 
     * @param annotation Annotation to check
     * @return
     */
    public boolean isAnnotatedWith(ContentVertex vertex, Class annotation)
    {
        return vertex.getType().isAnnotationPresent(annotation);
    }
    /**
     * Returns true if and only if the argument type is annotated with annotation specified by the second argument.
     * @param type
     * @param annotation
     * @return
     */
    public boolean isAnnotatedWith(Class type, Class annotation)
    {
        return type.isAnnotationPresent(annotation);
    }
    /**
     * Method for searching classes.
     * @return
     */
    public Collection<Class<?>> getAllDiagramClasses()
    {
        try {
            
            // HashSet zajisti, ze se tridy neopakuji, pri pouziti analyzy balicku muze dojit ke zdvojeni vypisu.
            // (protoze se tridy nacitaji jako top-level i pres analyzu balicku)
            HashSet<Class<?>> diagramClasses = new HashSet<Class<?>>();
            
            // Scanning starts from the system class loader, so classes loaded only by another
            // loader are not found.
            final ClassPath cp = ClassPath.from(ClassLoader.getSystemClassLoader());  // mozno menit classloader

            ImmutableSet<ClassPath.ClassInfo> inspectedClasses;
            if (game.getPackageToInspect() != null) {
                 // A null package scans every top-level class on the class path, which loads each
                 // one.
                 inspectedClasses = cp.getTopLevelClassesRecursive(game.getPackageToInspect());
            }
            else
              inspectedClasses = cp.getTopLevelClasses();
             
            for (ClassPath.ClassInfo classInfo : inspectedClasses.asList())
            {
                try{
                        // Nested classes are not reached here, because only top-level classes are
                        // listed.
                        Class<?> clazz = classInfo.load();

                        if (isAnnotatedWith(clazz, Inspectable.class))
                        {
                            diagramClasses.add(clazz);
                        }
                    
                }catch (NoClassDefFoundError ex) {
                    // classes that cannot be loaded are skipped
                }
            }
            
            return diagramClasses;
            
        } catch (IOException ex) {
            // On a read failure the error is logged and an empty set is returned, so the model
            // gets no vertices.
            Logger.getLogger(Model.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        
        return new HashSet<Class<?>>();
        
    }
    /**
     * Gets inspectable objects from the inspected game.
     * @return
     */
    public Set<Object> getAllInspectableObjects()
    {
        return game.getObjectsOfType(Object.class);
    }
    /**
     * Gets {@link annotations.Inspectable} objects from inspected game of given {@link java.lang.Class Class}.
     * @param stucturalClass
     * @return
     */
    public Set<Object> getInspectableObjectsOfType(Class stucturalClass)
    {
        return game.getObjectsOfType(stucturalClass);
    }
    /**
     * Gets annotated classes from model.
     * @param annotation
     * @return
     */
    public Collection<Class<?>> getAnnotatedClasses(Class annotation)
    {
        HashSet<Class<?>> classes = new HashSet<Class<?>>();
        // Every candidate class is already Inspectable, so this only narrows that set and rescans
        // the class path on each call.
        for (Class<?> c : getAllDiagramClasses())
        {
            if (c.isAnnotationPresent(annotation))
            {
                classes.add(c);
            }
        }
        return classes;
    }
    /**
     * Returns true if and only if vertexes and edges are not null
     * @return
     */
    public boolean isReady()
    {
        return vertices != null && edges != null;
    }
}

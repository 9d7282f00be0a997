// Stand-in for a class of the game-center SDK that the project only names as a field's type.
package a.a.a;

public class a_2 {
}

/*
 * Scores a board as one long sum, returned as a double, in which white's terms are added and
 * black's are subtracted. A won position returns 1E06 or -1E06 depending only on whose turn it is,
 * and a stalemate returns 0. Otherwise tempInitializeVars first fills per-file pawn tables, and a
 * single scan of the squares then reads those tables. During the scan, each piece adds its
 * mobility and square quality to its own side and pays PIECE_Penalty, so every extra piece pushes
 * the score toward the other side. Pawns also get structure terms, and king placement and pawn
 * totals are applied after the scan.
 */
package nortatra.player.ai.staticEvaluators;

import nortatra.chess.Board;
import nortatra.chess.Piece;

/**
 * The static evaluation function is derived from the chess evaluation
 * function of the computer program Sjeng.
 */

public class SjengStaticEvaluator implements StaticEvaluator {

  private static final int WHITECOLOR = 1;
  private static final int BLACKCOLOR = 0;

  /**
   * These arrays are static, so every instance shares them, and tempInitializeVars overwrites them
   * at each evaluation. white_backmost holds the lowest row of a white pawn in each file (7 if
   * there is none), black_backmost holds the highest row of a black pawn (0 if there is none), and
   * the num_ arrays hold pawn counts per file.
   */
  private static int[] white_backmost = new int[Board.LENGTH_X];
  private static int[] black_backmost = new int[Board.LENGTH_X];
  private static int[] num_white_pawns = new int[Board.LENGTH_X];
  private static int[] num_black_pawns = new int[Board.LENGTH_X];

  /**
   * This is read as qual[row][col], with a centre of 30 and corners of -20. It is not symmetric
   * when row and column are swapped: qual[1][2] is 3 but qual[2][1] is 0, so the index order
   * matters.
   */
  private static final int[][] qual = {
    {-20,-15,-15,-15,-15,-15,-15,-20},
    {-15,  0,  3,  5,  5,  3,  0,-15},
    {-15,  0, 15, 15, 15, 15,  0,-15},
    {-15,  0, 15, 30, 30, 15,  0,-15},
    {-15,  0, 15, 30, 30, 15,  0,-15},
    {-15,  0, 15, 15, 15, 15,  0,-15},
    {-15,  0,  3,  5,  5,  3,  0,-15},
    {-20,-15,-15,-15,-15,-15,-15,-20}    
  };

  private static int PAWN_Penalty = 20;
  private static int KNIGHT_Penalty = 320;
  private static int KING_Penalty = 1000;
  private static int ROOK_Penalty = 350;
  private static int QUEEN_Penalty = 400;
  private static int BISHOP_Penalty = 270;
  /**
   * Each piece, kings and pawns included, costs its own side 100: a white piece subtracts 100 and
   * a black piece adds 100.
   */
  private static int PIECE_Penalty = 100;

  public double evaluateBoard(Board board) {
    if (board.hasWon()) {
       if (board.whiteToMove()) return 1E06;
       else return -1E06;
    }
    if( board.isStalemated() )  return 0.0;

    // This must run before the scan, because a pawn's checks read the tables for neighbouring
    // files. The scan goes column by column, so the file to the right has not been visited yet.
    tempInitializeVars(board);

    long score = 0;
    int pieces_count_white = 0;
    int pieces_count_black = 0;

    // These hold twice the qual value of each king's square. If a colour has several kings, the
    // last one scanned replaces the earlier values.
    long wttwokings = 0;
    long bttwokings = 0;

    int white_pawn_count = 0;
    int black_pawn_count = 0;

    for( int col = 0; col < Board.LENGTH_X; col++ )
      for( int row = 0; row < Board.LENGTH_Y; row++ )
      {
        Piece piece = board.pieceAt( col, row );
        if( piece != null )
        {
          long temp = 0;

          // moblity, quality
          long s1 = board.mobility( col, row, false );
          long s2 = qual[row][col];
          int piece_type = piece.getType();
          // piece quality, 2 times quality as penalty for the king
          switch( piece_type )
          {
            case Piece.KING:
              temp = s1;
              if( piece.getColor() )
              {
                wttwokings = s2 * 2;
                // This decrement cancels the increment at the colour branch below. As a result,
                // kings are left out of the counts tested after the scan, but they still pay
                // PIECE_Penalty.
                pieces_count_white--; // reverse this later
              }
              else
              {
                bttwokings = s2 * 2;
                pieces_count_black--; // reverse this later
              }
              break;
            case Piece.QUEEN:
              // For example, a knight on qual[3][3] with mobility 8 scores 8*4 + 30*2 = 92. Pawns
              // fall through to default with temp 0 and are valued in the pawn block instead.
              temp = s1 * 2 + s2 * 2;
              break;
            case Piece.KNIGHT:
              temp = s1 * 4 + s2 * 2;
              break;
            case Piece.BISHOP:
            case Piece.ROOK:
              temp = s1 * 4 + s2;
              break;
            default:
              break;
          }

          if( piece.getColor() )
          { // white
            pieces_count_white++;
            score += temp;
            // For example, a white rook on qual[0][0] with mobility 0 gives 0 + (-20) - 100 =
            // -120.
            score -= PIECE_Penalty;
          }
          else
          {
            pieces_count_black++;
            score -= temp;
            score += PIECE_Penalty;
          }

          // pawn eval
          if( piece_type == Piece.PAWN )
          {
            if( piece.getColor() )
            { // white pawn
              white_pawn_count++;
              score += s1 * 4 + s2;

              // reward pawns for going forward
              score += ( row - 2 ) * 8;

              boolean is_isolated = false;
              boolean is_backward = false;

              // check for counter left and right pawns
              // and for isolated and backward pawns.
              switch( col )
              {
                case 0: // far left
                  // An empty neighbour file leaves backmost at 7 and its count at 0. So a white
                  // pawn at col 0, row 2 with no pawn in col 1 counts as both backward and
                  // isolated, losing 9 + 13. It loses another 5 + 8 at the opposed-file check if
                  // its own file has no black pawn.
                  if( white_backmost[col + 1] > row )
                  {
                    is_backward = true;
                    score -= 9;
                  }
                  if( num_white_pawns[col + 1] == 0 )
                  {
                    is_isolated = true;
                    score -= 13;
                  }
                  break;
                case 7: // far right
                  if( white_backmost[col - 1] > row )
                  {
                    is_backward = true;
                    score -= 9;
                  }
                  if( num_white_pawns[col - 1] == 0 )
                  {
                    is_isolated = true;
                    score -= 13;
                  }
                  break;
                default: // centre
                  // In the centre, both neighbour files must meet the condition before the penalty
                  // applies.
                  if( white_backmost[col + 1] > row &&
                      white_backmost[col - 1] > row )
                  {
                    is_backward = true;
                    score -= 8;
                  }
                  if( num_white_pawns[col + 1] == 0 &&
                      num_white_pawns[col - 1] == 0 )
                  {
                    is_isolated = true;
                    score -= 12;
                  }
              }

              // extra penalty on a file without opposing pawns
              if( num_black_pawns[col] == 0 )
              {
                if( is_backward )
                  score -= 5;
                if( is_isolated )
                  score -= 8;
              }

              // more than one pawn in the same file
              if( num_white_pawns[col] > 1 )
                score -= 8 * ( num_white_pawns[col] - 1 );


              // white passed pawns.
              switch( col )
              {
                case 0: // far left
                  // Because black_backmost is 0 for a file without black pawns, empty neighbour
                  // files never block a passed pawn. A passed white pawn on row 4 gains 25 + 20 =
                  // 45, and one on row 6 gains 25 + 40 plus 50 more at 387.
                  if( num_black_pawns[col] == 0
                      && row >= black_backmost[col + 1] )
                    score += 25 + 10 * ( row - 2 );
                  break;
                case 7: // far right
                  if( num_black_pawns[col] == 0
                      && row >= black_backmost[col - 1] )
                    score += 25 + 10 * ( row - 2 );
                  break;
                default: // centre
                  if( num_black_pawns[col] == 0
                      && row >= black_backmost[col - 1]
                      && row >= black_backmost[col + 1] )
                    score += 25 + 10 * ( row - 2 );
              }
              if( row == 6 )
                score += 50;
            }
            else
            { // black pawn
              black_pawn_count++;
              // This mirrors the white branch with the signs inverted, and advance is measured as
              // 7 - row. For example, a black pawn on row 5 subtracts 16 here.
              score -= s1 * 4 + s2;

              // reward pawns for going forward
              score -= ( 7 - row ) * 8;

              boolean is_isolated = false;
              boolean is_backward = false;

              // check for counter left and right pawns
              // and for isolated and backward pawns.
              switch( col )
              {
                case 0: // far left
                  // black_backmost is 0 for a file without black pawns, so an empty neighbour file
                  // makes any black pawn above row 0 backward.
                  if( black_backmost[col + 1] < row )
                  {
                    is_backward = true;
                    score += 9;
                  }
                  if( num_black_pawns[col + 1] == 0 )
                  {
                    is_isolated = true;
                    score += 13;
                  }
                  break;
                case 7: // far right
                  if( black_backmost[col - 1] < row )
                  {
                    is_backward = true;
                    score += 9;
                  }
                  if( num_black_pawns[col - 1] == 0 )
                  {
                    is_isolated = true;
                    score += 13;
                  }
                  break;
                default: // centre
                  if( black_backmost[col + 1] < row
                      && black_backmost[col - 1] < row)
                  {
                    is_backward = true;
                    score += 8;
                  }
                  if( num_black_pawns[col + 1] == 0 &&
                      num_black_pawns[col - 1] == 0)
                  {
                    is_isolated = true;
                    score += 12;
                  }
              }

              if( num_white_pawns[col] == 0 )
              {
                if( is_backward )
                  score += 5;
                if( is_isolated )
                  score += 8;
              }

              // more than one pawn in the same file
              if( num_black_pawns[col] > 1 )
                score += 8 * ( num_black_pawns[col] - 1 );

              // black passed pawns.
              switch( col )
              {
                case 0: // far left
                  // white_backmost is 7 for an empty file, so missing white pawns never block. A
                  // passed black pawn on row 3 subtracts 25 + 40 = 65, and one on row 1 also loses
                  // 50 at 475.
                  if( num_white_pawns[col] == 0 &&
                      row <= white_backmost[col + 1] )
                    score -= 25 + 10 * ( 7 - row );
                  break;
                case 7: // far right
                  if( num_white_pawns[col] == 0 &&
                      row <= white_backmost[col - 1] )
                    score -= 25 + 10 * ( 7 - row );
                  break;
                default: // centre
                  if( num_white_pawns[col] == 0 &&
                      row <= white_backmost[col - 1] &&
                      row <= white_backmost[col + 1] )
                    score -= 25 + 10 * ( 7 - row );
              }
              if( row == 1 )
                score -= 50;
            } // black pawn
          } // pawn
        } // non-empty square
      } // for each square

    // The count excludes kings. With 11 or more other pieces, a white king at qual -20 (stored as
    // -40) against a black king at qual 30 (stored as 60) changes the score by -(-40 - 60) = +100.
    if( ( pieces_count_white + pieces_count_black ) > 10 )
      score -= ( wttwokings - bttwokings );

    // A side with no pawns at all receives 400 in its own direction.
    if( white_pawn_count == 0 )
      score += 400;
    if( black_pawn_count == 0 )
      score -= 400;

    // Every pawn of either colour lowers the score by 20. For example, 3 white pawns and 2 black
    // pawns subtract 100.
    score -= ( white_pawn_count + black_pawn_count ) * PAWN_Penalty;

    return score;

  }


  /**
   * Recomputes, for the given board, the number of pawns of each color
   * per file and the row of the backmost pawn of each color per file.
   */
  private void tempInitializeVars(Board board) {
    // A reset is needed because the static arrays keep their values from the previous board.
    for( int i = 0; i < Board.LENGTH_X; i++ )
    {
      num_white_pawns[i] = 0;
      num_black_pawns[i] = 0;
      black_backmost[i] = 0;
      white_backmost[i] = 7;
    }

    for( int col = 0; col < Board.LENGTH_X; col++ )
      for( int row = 0; row < Board.LENGTH_Y; row++ )
      {
        Piece p = board.pieceAt( col, row );
        if( p != null )
        {
          if( p.getType() == Piece.PAWN )
          {
            if( p.getColor() )
            {
              // This keeps the smallest row seen, while the black branch below keeps the largest.
              if( row < white_backmost[col] )
                white_backmost[col] = row;
              num_white_pawns[col]++;
            }
            else
            {
              if( row > black_backmost[col] )
                black_backmost[col] = row;
              num_black_pawns[col]++;
            }
          }
        }
      }

  }



};

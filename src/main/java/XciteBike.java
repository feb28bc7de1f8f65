/*
 * Runs a motorbike racing game as a MIDlet. A timer task calls the canvas's scroll() every 50 ms,
 * which turns key flags into speed, menu and steering changes and then requests a repaint. paint()
 * draws whichever screen the integer state field selects, and during a race it also advances the
 * road, background, opponents, distance and clock. The canvas and the timer task reach every
 * counter, flag and image through the owner MIDlet, so all game state is shared there. startApp
 * must run first to load the images and start the timer. The best distance is kept as a single
 * byte in a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

//MIDlet subclass
public class XciteBike extends MIDlet implements SoundListener {
    /**
     * Obtained in the constructor; startApp makes the canvas its current screen only after all
     * images have loaded.
     */
    Display display;
    GameCanvas canvas;
    /**
     * Timer task whose run() drives the game loop; a new one is built on resume because a task
     * that was scheduled once cannot be scheduled again.
     */
    FieldMover mover = new FieldMover(this);
    /**
     * Cancelled by pauseApp and destroyApp; startApp replaces it on resume.
     */
    Timer timer = new Timer();
    /**
     * Sprites and backgrounds, all loaded in startApp before the canvas is shown; paint reads them
     * directly.
     */
    public Image imgjoy,bgmenu,bgloading,gameover,bgintro,straight1,straight2,mountain,sky,signal1,signal2,signal3,signal4,bike,biket1,turn1,turn2,turn3,turn4,opp1,opp2,opp3,opp4,opp5,opp6,opp7;
    /**
     * cntspeed counts race frames; ran50 is the random offset added to the shown average speed;
     * press=1 makes keyPressed ignore keys; game=1 while a race is in progress, so the menu offers
     * Continue; introcnt drives the blinking intro joystick; overcnt counts game-over frames.
     */
    int cntspeed,ran50,press,game,introcnt,overcnt;
    /**
     * time1 drops by 2 each race frame from 180, and each time it reaches 0 time loses one and
     * time1 refills, so one unit of time lasts 90 frames.
     */
    int time=9,time1=180,score;
    /**
     * state picks the screen (0 loading, 1 intro, 2 menu, 3 game info, 4 controls, 5 top score, 6
     * exit, 10 race, 15 game over); kmt counts road image changes toward the next km; dash is 1
     * when cornered and 2 after a collision, with dasht timing that effect; gametime counts race
     * frames up to 900; subState 5 or 15 lets fire leave the intro or game-over screen.
     */
    int state,cnt,playagain,kmt,dash,dasht,gametime,ranbike,tiltcnt,subState,speedran,bikespeed,kmcovered;
    /**
     * up, down, left, right and fire are flags set by keyPressed and cleared by scroll or
     * keyReleased; sound 0 means sound on; start becomes 1 once the countdown ends; speed is the
     * number of frames each road image stays up; turn is 0 straight, 1 right, 2 left, 3 leaving
     * right, 4 leaving left.
     */
    int selectx,selecty,selectno,up,down,right,left,fire,sound,start,speed,pathcnt,pathtime,turn,mountainx,skyx,bikex,biketurn;
    /**
     * Position of the current opponent in its animation; values 0 to 22 use the left-lane frames
     * and 50 to 72 the right-lane frames, while -10 and 100 hide it.
     */
    int oppcnt=0;
    /**
     * Set by pauseApp so the next startApp resumes instead of resetting.
     */
    boolean paused;
    private Random mRandom;
    /**
     * Refreshed at the start of every paint because it wraps that call's Graphics; used for
     * horizontally flipped drawing.
     */
    DirectGraphics dg;
    /**
     * Builds the canvas first so startApp can show it; the canvas keeps a back reference to this
     * MIDlet.
     */
    public XciteBike(){
        canvas = new GameCanvas(this);
        display = Display.getDisplay(this);
    }
    /**
     * Converts a hex string into bytes, two characters per byte, high digit first. Input is
     * uppercased so lowercase letters work, any non-digit character is treated as a letter counted
     * from 'A', and an odd trailing character is ignored because the loop runs length/2 times.
     * Example: "1F" gives 16*1 + (10+'F'-'A') = 16+15 = 31.
     */
    public static byte[] parseHex(String source){
        int i,j=0;
        byte[] data;
        String str;
        str=source.toUpperCase();
        data=new byte[str.length()/2];
        for(i=str.length()/2;i>0;i--){
            if(str.charAt(j)<'0' || str.charAt(j)>'9')
                data[j/2] = (byte)(16*(10+str.charAt(j)-'A'));
            else
                data[j/2] = (byte)(16*(str.charAt(j)-'0'));
            // The low digit is added to the high digit already stored; the byte cast lets values
            // above 127 wrap into negative bytes.
            if(str.charAt(j+1)<'0'||str.charAt(j+1)>'9')
                data[j/2]+=10+str.charAt(j+1)-'A';
            else
                data[j/2]+=str.charAt(j+1)-'0';
            // j indexes characters, so the output slot is j/2.
            j+=2;
        }
        return(data);
    }
    //The following parameters are needed for sound
    byte sound1Data[] = parseHex("024A3A5199A5C99404001B1CB334594A2CE5166E8A354519A000");
    /**
     * Played when the bike is cornered (dash 1); sound2 is played on a collision (dash 2).
     */
    Sound sound1 = new Sound(sound1Data, Sound.FORMAT_TONE);
    byte sound2Data[] = parseHex("024A3A48C4C80400232A931049C824E412620929041B820DC1252000");
    Sound sound2 = new Sound(sound2Data, Sound.FORMAT_TONE);
    /**
     * Resets the menu and race fields when the MIDlet starts. selecty=83 puts the highlight on the
     * first menu row, drawn at y=85. A resume after pauseApp keeps the game where it was and only
     * starts a new timer, since a cancelled one cannot be scheduled again.
     */
    public void startApp() {
        // A resume keeps every game field as it was and restarts the 50 ms tick immediately with a
        // fresh Timer and FieldMover.
        if(paused){paused=false;timer=new Timer();mover=new FieldMover(this);timer.schedule(mover, 0, 50 );return;}
        state=0;cnt=0;up=0;down=0;right=0;left=0;fire=0;sound=0;
        selectx=15;selecty=83;selectno=1;speed=3;skyx=0;mountainx=0;bikex=74;kmcovered=0;start=0;
        mRandom=new Random();
        // nextInt()%30 gives -29 to 29, the sign flip makes it 0 to 29, and adding 30 gives 30 to
        // 59 frames before the first turn.
        pathtime=mRandom.nextInt()%30;if(pathtime<0){pathtime=-pathtime;} pathtime+=30;
        speedran=7;
        // Both tones are set to the highest gain the byte range allows before any play call.
        sound1.setGain(255);
        sound2.setGain(255);
        // If any image fails to load, the exception is swallowed and both setCurrent and the timer
        // start are skipped.
        try{
            //Create image via the following commands -menuscreen etc 
            bgmenu = Image.createImage("/menu.png");
            bgintro = Image.createImage("/intro.png");
            straight1 = Image.createImage("/straight1.png");
            straight2 = Image.createImage("/straight2.png");
            mountain = Image.createImage("/mountain.png");
            sky = Image.createImage("/sky.png");
            signal1 = Image.createImage("/startTop.png");
            signal2 = Image.createImage("/startTop2.png");
            signal3 = Image.createImage("/startTop3.png");
            signal4 = Image.createImage("/start.png");
            turn1 = Image.createImage("/bg3.png");
            turn2 = Image.createImage("/bg4.png");
            turn3 = Image.createImage("/bg5.png");
            turn4 = Image.createImage("/bg6.png");
            bike = Image.createImage("/bike.png");
            biket1 = Image.createImage("/biket1.png");
            opp1 = Image.createImage("/bk2-1.png");
            opp2 = Image.createImage("/bk2-2.png");
            opp3 = Image.createImage("/bk2-3.png");
            opp4 = Image.createImage("/bk2-4.png");
            opp5 = Image.createImage("/bk2-5.png");
            opp6 = Image.createImage("/bk2-7.png");
            opp7 = Image.createImage("/bk2-8.png");
            gameover = Image.createImage("/gameover.png");
            imgjoy = Image.createImage("/joystick.png");
            // Showing the canvas and scheduling the timer come after all loads, so paint and
            // scroll never see unloaded images on a first start.
            display.setCurrent(canvas);
            timer.schedule(mover, 0, 50 );
            //FPS 1000/50 = 20FPS
        }catch (Exception e){} 
    }
    /**
     * Draws the current screen in paint, records key presses as flags on the owner, and applies
     * those flags in scroll.
     */
    public static class GameCanvas extends FullCanvas{
        private final XciteBike owner;
        public GameCanvas(XciteBike owner){ 
            this.owner = owner;
        }
        //Paint function
        public synchronized void paint(Graphics g) {
            owner.dg=DirectUtils.getDirectGraphics(g);
            //Draw method
            if(owner.state==0){
                // Keys are ignored while the loading bar fills.
                owner.press=1;
                g.drawImage(owner.bgintro,0,0,Graphics.TOP|Graphics.LEFT);
                //Intro screen
                owner.cnt++;owner.subState++;
                g.setColor(255,0,0);
                g.fillRect(39,162,105,8);
                g.setColor(0,0,0);
                // The black bar grows 5 px per frame over the 105 px red bar; at cnt 21 it is full
                // and the state moves to the intro.
                g.fillRect(39,162,owner.cnt*5,8);
                owner.subState=0;
                if(owner.cnt>20)
                {
                    owner.state=1;
                    owner.cnt=0;
                    owner.subState=0;
                }
            }
            else if(owner.state==1){
                // Keys are accepted again, and subState 5 makes a fire press in scroll open the
                // menu.
                owner.press=0;
                g.drawImage(owner.bgintro,0,0,Graphics.TOP|Graphics.LEFT);
                g.setColor(0,0,0);
                g.fillRect(39,162,105,8);
                g.setColor(255,255,255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                owner.introcnt++;
                // introcnt runs from 1 to 11 before wrapping, so the joystick image is hidden on
                // frames 5 and 10 and the graphic blinks.
                if(owner.introcnt%5!=0)
                    g.drawImage(owner.imgjoy,42,162,Graphics.TOP|Graphics.LEFT);
                if(owner.introcnt>10)
                owner.introcnt=0;
                owner.subState=5;
            }
            //main menu
            else if(owner.state==2){
                // Each menu frame resets lane, scroll and frame counters, but kmcovered, gametime,
                // time and start are kept, so Continue resumes the same race without a new
                // countdown.
                owner.press=0;owner.cnt=0;owner.right=0;owner.left=0;owner.speed=3;owner.skyx=0;owner.mountainx=0;owner.bikex=74;
                g.drawImage(owner.bgmenu,0,0,Graphics.TOP|Graphics.LEFT);
                g.setColor(0xffcc00);
                // The highlight bar moves 15 px per row, matching the 15 px spacing of the labels
                // from y=85 to y=160.
                g.fillRect(owner.selectx,owner.selecty,145,14);
                g.setColor(0x000000);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                   // Row 1 reads Continue during a race; otherwise it reads Start or, after a
                   // finished game (playagain=1), Play Again. start=0 there makes the next race
                   // show the countdown.
                   if(owner.playagain!= 1){
                    if(owner.game == 1){
                        g.drawString("Continue2play", 40, 85, Graphics.TOP|Graphics.LEFT);}
                    else{
                        owner.start=0;
                        g.drawString("Start2play", 40, 85, Graphics.TOP|Graphics.LEFT); }
                    }
                if(owner.playagain == 1){
                    if(owner.game == 1){
                        g.drawString("Continue2play", 40, 85, Graphics.TOP|Graphics.LEFT);}
                    else{
                        owner.start=0;
                        g.drawString("Play Again", 40, 85, Graphics.TOP|Graphics.LEFT);}
                    }
                g.drawString("Game2play", 40, 100, Graphics.TOP|Graphics.LEFT);
                // sound 0 means sound on; scroll toggles it when row 4 is fired.
                g.drawString("How2play", 40, 115, Graphics.TOP|Graphics.LEFT);if(owner.sound==0) g.drawString("Sound(on)", 40, 130, Graphics.TOP|Graphics.LEFT);else g.drawString("Sound(off)", 40, 130, Graphics.TOP|Graphics.LEFT);
                g.drawString("Top Score", 40, 145, Graphics.TOP|Graphics.LEFT);
                g.drawString("Exit", 40, 160, Graphics.TOP|Graphics.LEFT);
            }
            else if(owner.state==3){
                // The info screens leave selectno on their row, which is how the fire chain in
                // scroll knows to return to the menu.
                g.drawImage(owner.bgmenu,0,0,Graphics.TOP|Graphics.LEFT);
                g.setColor(0x000000);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.drawString("Game2play ",getWidth()/2, 40, Graphics.TOP|Graphics.HCENTER);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("How far can you go? Race",5, 60,  Graphics.TOP|Graphics.LEFT);
                g.drawString("against time as you avoid other", 5, 72, Graphics.TOP|Graphics.LEFT);
                g.drawString("bikers and tackle deadly turns.", 5, 84, Graphics.TOP|Graphics.LEFT);
                g.drawString("Go as far as you can in 10", 5, 96, Graphics.TOP|Graphics.LEFT);
                g.drawString("minutes.", 5, 108, Graphics.TOP|Graphics.LEFT);
            }
            else if(owner.state==4){
                g.drawImage(owner.bgmenu,0,0,Graphics.TOP|Graphics.LEFT);
                g.setColor(0x000000);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.drawString("How2play",getWidth()/2, 40, Graphics.TOP|Graphics.HCENTER);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Accelerate-UP or key 2", 5, 60, Graphics.TOP|Graphics.LEFT);
                g.drawString("Move left-LEFT or key 4", 5, 72, Graphics.TOP | Graphics.LEFT);
                g.drawString("Move right-RIGHT or key 6", 5, 84,  Graphics.TOP|Graphics.LEFT);
                g.drawString("Accelerate when cornered to zip", 5, 108, Graphics.TOP | Graphics.LEFT);
                g.drawString("ahead. Your speed reduces when", 5, 120, Graphics.TOP | Graphics.LEFT);
                g.drawString("ever you collide with other ", 5, 132, Graphics.TOP | Graphics.LEFT);
                g.drawString("bikers or go off-track.", 5, 144, Graphics.TOP | Graphics.LEFT);
            }
            else if(owner.state==5){
                g.drawImage(owner.bgmenu,0,0,Graphics.TOP|Graphics.LEFT);
                g.setColor(0x000000);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString("Maximum Distance Covered:",getWidth()/2, 85, Graphics.TOP|Graphics.HCENTER);
                // Opens the record store on every frame spent on this screen and shows the stored
                // byte, or 0 if none.
                g.drawString(owner.HighScoreDisplayDB()+ "KM",getWidth()/2,100,Graphics.TOP|Graphics.HCENTER);
            }
            else if(owner.state==6){
            //Exit application
                owner.destroyApp(false);
                owner.notifyDestroyed();
            }
            else if(owner.state==10){
                //Inside race
                owner.cntspeed++;owner.game=1;
                g.setColor(0x000000);
                // A black strip across the top of the screen keeps the speed and distance text
                // readable.
                g.fillRect(0,0,176,20);
                // Countdown: every frame until start is 1 it resets distance, speed, clock and
                // high-score flags, then shows each signal image for 10 frames.
                if(owner.start!=1){
                        owner.kmcovered=0;owner.bikespeed=120;owner.highscoretext=false;owner.highscorecheck=true;owner.overcnt=0;owner.time=9;owner.time1=180;
                        g.drawImage(owner.sky,owner.skyx,20,Graphics.TOP|Graphics.LEFT);
                        g.drawImage(owner.mountain,owner.mountainx,83,Graphics.TOP|Graphics.LEFT);
                        g.drawImage(owner.straight1,0,88,Graphics.TOP|Graphics.LEFT);
                    owner.cnt++;
                    if(owner.cnt<=10)g.drawImage(owner.signal1,0,70,Graphics.TOP|Graphics.LEFT);
                    else if(owner.cnt>10 && owner.cnt<=20)g.drawImage(owner.signal2,0,70,Graphics.TOP|Graphics.LEFT);
                    else if(owner.cnt>20 && owner.cnt<=30)g.drawImage(owner.signal3,0,70,Graphics.TOP|Graphics.LEFT);
                    else if(owner.cnt>30 && owner.cnt<=40){g.drawImage(owner.signal4,40,45,Graphics.TOP|Graphics.LEFT);
                        // At frame 40 the race starts, and the first straight lasts a new random
                        // 30 to 59 moving frames.
                        if(owner.cnt==40){owner.cnt=0;owner.start=1;owner.mRandom=new Random();owner.pathtime=owner.mRandom.nextInt()%30;if(owner.pathtime<0){owner.pathtime=-owner.pathtime;} owner.pathtime+=30;} }
                }else{
                    //Inside race
                    g.drawImage(owner.sky,owner.skyx,20,Graphics.TOP|Graphics.LEFT);g.drawImage(owner.sky,owner.skyx-176,20,Graphics.TOP|Graphics.LEFT);g.drawImage(owner.sky,owner.skyx+176,20,Graphics.TOP|Graphics.LEFT);
                    g.drawImage(owner.mountain,owner.mountainx,80,Graphics.TOP|Graphics.LEFT);g.drawImage(owner.mountain,owner.mountainx-230,80,Graphics.TOP|Graphics.LEFT);g.drawImage(owner.mountain,owner.mountainx+230,80,Graphics.TOP|Graphics.LEFT);
                    
                // Example: the first race frame shows "Time: 9:59" (178/3); after 90 frames time
                // becomes 8 and time1 is reset to 180.
                owner.time1-=2;if(owner.time1==0){owner.time1=180;owner.time--;} 
                //time=time left
                g.setColor(0xFF0000);
                g.fillRect(108,20,85,16);
                g.setColor(0xFFFFFF);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString("Time: "+ owner.time + ":"+owner.time1/3,getWidth()-65,22,Graphics.TOP|Graphics.LEFT);
//start of the game
                if(owner.turn==0){
                    //Straight path(turn=0)
                    if(owner.bikespeed>0) owner.cnt++;
                    // The straight alternates two road images, each shown for speed frames. With
                    // speed 3, frames 1 to 3 show straight1 and frames 4 to 6 show straight2, and
                    // then cnt returns to 0. A smaller speed value makes the road flicker faster.
                    // The counters only advance while bikespeed is above 0.
                    if(owner.cnt<=owner.speed){
                        if(owner.cnt==1){
                            if(owner.bikespeed>0){
                            // kmt rises once per image change, two per cycle, and a km is added
                            // when it passes 20, so each km takes 21 image changes.
                            owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        }}if(owner.bikespeed>0) owner.pathcnt++;
                        g.drawImage(owner.straight1,0,88,Graphics.TOP|Graphics.LEFT);
                }else if(owner.cnt>owner.speed && owner.cnt<=owner.speed*2){
                        if(owner.cnt==owner.speed+1){
                        if(owner.bikespeed>0){
                            owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        }}if(owner.bikespeed>0) owner.pathcnt++;
                        g.drawImage(owner.straight2,0,79,Graphics.TOP|Graphics.LEFT);
                        if(owner.cnt==owner.speed*2)
                        {owner.cnt=0;}
                    }
                // When the straight ends, the next stretch gets a random length of 20 to 59 frames
                // (nextInt()%40, sign flipped, plus 20), and turn becomes 1 or 2 (nextInt()%2,
                // sign flipped, plus 1).
                if(owner.pathcnt==owner.pathtime){owner.pathcnt=0;owner.mRandom=new Random();owner.pathtime=owner.mRandom.nextInt()%40;if(owner.pathtime<0){owner.pathtime=-owner.pathtime;} owner.pathtime+=20;owner.mRandom=new Random();owner.turn=owner.mRandom.nextInt()%2;if(owner.turn<0){owner.turn=-owner.turn;} owner.turn++;} 
                    //pathtime = ticks until the next turn
                }else if(owner.turn==1){
                //Right turn
                    if(owner.bikespeed>0) owner.cnt++;
                    // The right curve steps through turn1 to turn4 and then loops between turn3
                    // and turn4. On each image change the sky moves 1 px, the mountains 3 px and
                    // the bike 4 px, all to the right. Once bikex passes 150 the bike is cornered
                    // (dash 1).
                    if(owner.cnt<=owner.speed){
                        if(owner.cnt==1){
                        if(owner.bikespeed>0){
                            owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                            //Every20 loops, KM covered incremented by1
                        owner.skyx++;if(owner.skyx>=176) owner.skyx=0;
                        //skyx = when background goes out of screen, resets value
                        owner.mountainx+=3;if(owner.mountainx>=234) owner.mountainx=0;
                        if(owner.bikex<=150) owner.bikex+=4;else owner.dash=1;
                        }}if(owner.bikespeed>0) owner.pathcnt++;
                        g.drawImage(owner.turn1,0,77,Graphics.TOP|Graphics.LEFT);
                }else if(owner.cnt>owner.speed && owner.cnt<=owner.speed*2){
                        if(owner.cnt==owner.speed+1)
                        {
                            if(owner.bikespeed>0){owner.kmt++;
                            if(owner.kmt>20)
                                {
                                    owner.kmcovered++;owner.kmt=0;
                                } 
                            owner.skyx++;
                                if(owner.skyx>=176) 
                                    {
                                        owner.skyx=0;
                                    }
                            owner.mountainx+=3;
                                if(owner.mountainx>=234)
                                {
                                    owner.mountainx=0;
                                }
                        if(owner.bikex<=150)
                                    {
                                        owner.bikex+=4;}else owner.dash=1;
                        }
                        }
                        if(owner.bikespeed>0) owner.pathcnt++;
                        g.drawImage(owner.turn2,0,66,Graphics.TOP|Graphics.LEFT);
                }else if(owner.cnt>owner.speed*2 && owner.cnt<=owner.speed*3){
                        // The trigger is speed*2+2 because the loop-back sets cnt to speed*2+1,
                        // and the next frame's increment lands on +2, so the shift fires on every
                        // loop as well as the first pass.
                        if(owner.cnt==owner.speed*2+2){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx++;if(owner.skyx>=176) owner.skyx=0;
                        owner.mountainx+=3;if(owner.mountainx>=234) owner.mountainx=0;
                        if(owner.bikex<=150) {owner.bikex+=4;}else owner.dash=1;
                        
                        }}if(owner.bikespeed>0) owner.pathcnt++;
                        g.drawImage(owner.turn3,0,74,Graphics.TOP|Graphics.LEFT);
                }else if(owner.cnt>owner.speed*3 && owner.cnt<=owner.speed*4){
                        if(owner.cnt==owner.speed*3+1){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx++;if(owner.skyx>=176) owner.skyx=0;
                        owner.mountainx+=3;if(owner.mountainx>=234) owner.mountainx=0;
                        if(owner.bikex<=150) {owner.bikex+=4;}else owner.dash=1;
                        }}if(owner.bikespeed>0) owner.pathcnt++;
                        g.drawImage(owner.turn4,0,72,Graphics.TOP|Graphics.LEFT);
                        if(owner.cnt==owner.speed*4)
                        {
                            // Jumps back to the start of the turn3 band, so the curve keeps
                            // repeating its last two images until pathcnt reaches pathtime.
                            owner.cnt=owner.speed*2+1;
                            //loops back to turn3
                        }
                    }
                // After pathtime moving frames the curve is left through turn 3, with both
                // counters starting again from 0.
                if(owner.pathcnt==owner.pathtime){owner.turn=3;owner.cnt=0;owner.pathcnt=0;} 
                //turn number 3
                }else if(owner.turn==3){
                //End of right turn
                    if(owner.bikespeed>0) owner.cnt++;
                    // Leaving the right curve shows turn2 and then turn1 once, moving sky,
                    // mountains and bike back to the left. pathcnt does not advance here, and at
                    // cnt = speed*2 a new 20 to 59 frame straight begins.
                    if(owner.cnt<=owner.speed){
                        if(owner.cnt==1){
                            if(owner.bikespeed>0){
                                owner.kmt++;
                                    if(owner.kmt>20)
                                {
                                    owner.kmcovered++;
                                    owner.kmt=0;
                                } 
                                owner.skyx--;
                                    // The leftward wrap mirrors the rightward one: skyx returns to
                                    // 0 once it drops below -176, and mountainx once it drops
                                    // below -234.
                                    if(owner.skyx<-176)
                                    {
                                        owner.skyx=0;
                                    }
                                owner.mountainx-=3;
                                    if(owner.mountainx<-234) 
                                        {
                                            owner.mountainx=0;
                                        }
                                // Here the bike is pushed left, and it counts as cornered once
                                // bikex is no longer above 0.
                                if(owner.bikex>0)
                                {
                                    owner.bikex-=4;}
                                    else owner.dash=1;
                                    }
                                }
                        g.drawImage(owner.turn2,0,66,Graphics.TOP|Graphics.LEFT);
                }else if(owner.cnt>owner.speed && owner.cnt<=owner.speed*2){
                        if(owner.cnt==owner.speed+1){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx--;if(owner.skyx<-176) owner.skyx=0;
                        owner.mountainx-=3;if(owner.mountainx<-234) owner.mountainx=0;
                        if(owner.bikex>0) {owner.bikex-=4;}else owner.dash=1;
                    }}
                        g.drawImage(owner.turn1,0,77,Graphics.TOP|Graphics.LEFT);
                        if(owner.cnt==owner.speed*2){owner.mRandom=new Random();owner.pathtime=owner.mRandom.nextInt()%40;if(owner.pathtime<0){owner.pathtime=-owner.pathtime;} owner.pathtime+=20;owner.cnt=0;owner.turn=0;
                    }
                }
                
                }else if(owner.turn==2){
                    //Left turn
                    if(owner.bikespeed>0) owner.cnt++;
                    // The left curve mirrors the right curve. It uses the same images flipped
                    // through DirectGraphics, moves the backgrounds left and pushes the bike
                    // toward bikex 0, with the same turn3 and turn4 loop.
                    if(owner.cnt<=owner.speed){
                        if(owner.cnt==1){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx--;if(owner.skyx<-176) owner.skyx=0;
                        owner.mountainx-=3;if(owner.mountainx<-234) owner.mountainx=0;
                        if(owner.bikex>0) {owner.bikex-=4;}else owner.dash=1;
                    }}if(owner.bikespeed>0) owner.pathcnt++;
                            owner.dg.drawImage(owner.turn1 , 0,77, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                }else if(owner.cnt>owner.speed && owner.cnt<=owner.speed*2){
                        if(owner.cnt==owner.speed+1){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx--;if(owner.skyx<-176) owner.skyx=0;
                        owner.mountainx-=3;if(owner.mountainx<-234) owner.mountainx=0;
                        if(owner.bikex>0) {owner.bikex-=4;}else owner.dash=1;
                    }}if(owner.bikespeed>0) owner.pathcnt++;
                            owner.dg.drawImage(owner.turn2 , 0,66, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                }else if(owner.cnt>owner.speed*2 && owner.cnt<=owner.speed*3){
                        if(owner.cnt==owner.speed*2+2){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx--;if(owner.skyx<-176) owner.skyx=0;
                        owner.mountainx-=3;if(owner.mountainx<-234) owner.mountainx=0;
                        if(owner.bikex>0) {owner.bikex-=4;}else owner.dash=1;
                    }}if(owner.bikespeed>0) owner.pathcnt++;
                            owner.dg.drawImage(owner.turn3 , 0,74, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                }else if(owner.cnt>owner.speed*3 && owner.cnt<=owner.speed*4){
                        if(owner.cnt==owner.speed*3+1){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx--;if(owner.skyx<-176) owner.skyx=0;
                        owner.mountainx-=3;if(owner.mountainx<-234) owner.mountainx=0;
                        if(owner.bikex>0) {owner.bikex-=4;}else owner.dash=1;
                    }}if(owner.bikespeed>0) owner.pathcnt++;
                            owner.dg.drawImage(owner.turn4 , 0,72, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        if(owner.cnt==owner.speed*4){owner.cnt=owner.speed*2+1;}
                    }
                 // Once the left curve has lasted pathtime moving frames, turn 4 plays it in
                 // reverse.
                 if(owner.pathcnt==owner.pathtime){owner.turn=4;owner.cnt=0;owner.pathcnt=0;}//mirror image TURN 4
                }else if(owner.turn==4){
                    //End of left turn
                    if(owner.bikespeed>0) owner.cnt++;
                    // Leaving the left curve shows flipped turn2 and then flipped turn1, moving
                    // everything back to the right before a new straight starts.
                    if(owner.cnt<=owner.speed){
                        if(owner.cnt==1){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx++;if(owner.skyx>=176) owner.skyx=0;
                        owner.mountainx+=3;if(owner.mountainx>=234) owner.mountainx=0;
                        if(owner.bikex<=150) {owner.bikex+=4;}else owner.dash=1;
                    }}
                            owner.dg.drawImage(owner.turn2 , 0,66, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                }else if(owner.cnt>owner.speed && owner.cnt<=owner.speed*2){
                        if(owner.cnt==owner.speed+1){
                        if(owner.bikespeed>0){owner.kmt++;if(owner.kmt>20){owner.kmcovered++;owner.kmt=0;} 
                        owner.skyx++;if(owner.skyx>=176) owner.skyx=0;
                        owner.mountainx+=3;if(owner.mountainx>=234) owner.mountainx=0;
                        if(owner.bikex<=150){ owner.bikex+=4;}else owner.dash=1;
                    }}
                            owner.dg.drawImage(owner.turn1 , 0,77, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        if(owner.cnt==owner.speed*2){owner.mRandom=new Random();owner.pathtime=owner.mRandom.nextInt()%40;if(owner.pathtime<0){owner.pathtime=-owner.pathtime;} owner.pathtime+=20;owner.cnt=0;owner.turn=0;}
                    }
                    }
                 //oppcnt steps through the opponent bike animation frames
                if (owner.ranbike==0 || owner.ranbike==1){owner.oppcnt--; if(owner.oppcnt<0 && owner.ranbike==0 || owner.oppcnt<50 && owner.ranbike==1) owner.oppcnt=-10;}
                // Approaching opponents (ranbike 0 or 1) count down from 22 or 72 and are parked
                // at -10 once past their last frame. Receding ones (3 or 4) count up from 50 or 0
                // and are parked at 100. Example: ranbike 0 goes 22→9 through opp7 to opp4, then
                // 8→1 through the near frames, then is hidden.
                if (owner.ranbike==3 || owner.ranbike==4){owner.oppcnt++; if(owner.oppcnt>18 && owner.ranbike==4 || owner.oppcnt>68 && owner.ranbike==3) owner.oppcnt=100;}
                // Far left-lane frames, drawn higher on the screen as oppcnt falls from 22 to 9.
                if(owner.oppcnt>8 && owner.oppcnt<=10)       g.drawImage(owner.opp4,46,130,Graphics.TOP|Graphics.LEFT);
                else if(owner.oppcnt>10 && owner.oppcnt<=12)  g.drawImage(owner.opp5,54,115,Graphics.TOP|Graphics.LEFT);
                else if(owner.oppcnt>12 && owner.oppcnt<=16)  g.drawImage(owner.opp6,64,110,Graphics.TOP|Graphics.LEFT);
                else if(owner.oppcnt>16 && owner.oppcnt<=22)  g.drawImage(owner.opp7,75,107,Graphics.TOP|Graphics.LEFT);
                
                // The same far frames for the right lane, offset by 50.
                if(owner.oppcnt>58 && owner.oppcnt<=60)       g.drawImage(owner.opp4,110,130,Graphics.TOP|Graphics.LEFT);
                else if(owner.oppcnt>60 && owner.oppcnt<=62)  g.drawImage(owner.opp5,105,115,Graphics.TOP|Graphics.LEFT);
                else if(owner.oppcnt>62 && owner.oppcnt<=66)  g.drawImage(owner.opp6,102,110,Graphics.TOP|Graphics.LEFT);
                else if(owner.oppcnt>66 && owner.oppcnt<=72)  g.drawImage(owner.opp7,94,107,Graphics.TOP|Graphics.LEFT);
                // A steer starts a tilt: the tilted sprite, flipped for left, is drawn for 5
                // frames (tiltcnt 0 to 4) before the plain bike returns.
                if (owner.biketurn==0 && owner.tiltcnt==0)
                {
                    g.drawImage(owner.bike,owner.bikex,144,Graphics.TOP|Graphics.LEFT);
                }
                else if(owner.biketurn==1)
                        {g.drawImage(owner.biket1,owner.bikex,144,Graphics.TOP|Graphics.LEFT);
                owner.tiltcnt++;if(owner.tiltcnt>4)
                {
                    owner.tiltcnt=0;owner.biketurn=0;
                }
                    }else if(owner.biketurn==2)
                        {
                    owner.dg.drawImage(owner.biket1 , owner.bikex,144, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    owner.tiltcnt++;if(owner.tiltcnt>4)
                        {
                    owner.tiltcnt=0;owner.biketurn=0;
                        }
                        }//opponent bikes close to the player can collide
                 // Only the middle near frames (oppcnt 5 to 8, or 55 to 58) can hit the player,
                 // when bikex falls in a 32 px window around the opponent's x; a hit sets dash 2.
                 if(owner.oppcnt>0 && owner.oppcnt<=4)
                        g.drawImage(owner.opp1,10,175,Graphics.TOP|Graphics.LEFT);
                 else if(owner.oppcnt>4 && owner.oppcnt<=6){g.drawImage(owner.opp2,20,152,Graphics.TOP|Graphics.LEFT);
                                                    if(owner.bikex>=8 && owner.bikex<=40)
                                                        owner.dash=2;}
                 else if(owner.oppcnt>6 && owner.oppcnt<=8) {g.drawImage(owner.opp3,40,144,Graphics.TOP|Graphics.LEFT);
                if(owner.bikex>=28 && owner.bikex<=60)
                owner.dash=2;}
                 if(owner.oppcnt>50 && owner.oppcnt<=54)   g.drawImage(owner.opp1,125,175,Graphics.TOP|Graphics.LEFT);
                 else if(owner.oppcnt>54 && owner.oppcnt<=56){g.drawImage(owner.opp2,108,152,Graphics.TOP|Graphics.LEFT);if(owner.bikex>=95 && owner.bikex<=127)owner.dash=2;}
                 else if(owner.oppcnt>56 && owner.oppcnt<=58) {g.drawImage(owner.opp3,111,144,Graphics.TOP|Graphics.LEFT);if(owner.bikex>=98 && owner.bikex<=130)owner.dash=2;}
                // On the first cornered frame the speed drops by 25 (never below 0) and the tone
                // plays. For 20 frames press=1 blocks new key presses, but flags already held stay
                // set until the keys are released.
                if(owner.dash==1){
                    //dash=1 cornered at the edge of the track
                    owner.dasht++;owner.press=1;
                    // Both sounds are stopped before one is played, so the two tones never
                    // overlap.
                    if(owner.sound==0 && owner.dasht==1)
                            {
                        owner.sound1.stop();owner.sound2.stop();
                        owner.sound1.play(1);}
                    g.setColor(0,0,0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString("CORNERED!",getWidth()/2, 50, Graphics.TOP|Graphics.HCENTER);
                    g.drawString("ACCELERATE AND ZOOM",getWidth()/2 , 65, Graphics.TOP|Graphics.HCENTER);
                    if(owner.dasht==1 ){owner.bikespeed-=25;if(owner.bikespeed<=0)owner.bikespeed=0;}
                else if(owner.dasht==20){owner.press=0;owner.dasht=0;owner.dash=0;}
            }
                else if(owner.dash==2){
                    //dash=2 collision with an opponent bike
                    owner.dasht++;owner.press=1;
                    if(owner.sound==0 && owner.dasht==1)
                            {owner.sound1.stop();owner.sound2.stop();owner.sound2.play(1);}
                    g.setColor(0,0,0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString("GET BACK GET GOING!",getWidth()/2, 50, Graphics.TOP|Graphics.HCENTER);
                    // A collision stops the bike completely, and the counters then freeze until
                    // the player accelerates again.
                    if(owner.dasht==1 ){owner.bikespeed=0;}
                else if(owner.dasht==20){owner.press=0;owner.dasht=0;owner.dash=0;}
            }
                     g.setColor(0xFFFFFF);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("Speed "+owner.bikespeed+"Km/hr", 3, 3, Graphics.TOP|Graphics.LEFT);
                g.drawString("Distance "+owner.kmcovered+"Km",95,3,Graphics.TOP|Graphics.LEFT);
                    // The race lasts 900 frames, after which the game-over screen is shown.
                    owner.gametime++;

                    if(owner.gametime>=900){
                        owner.state=15;
                        owner.mRandom=new Random();
                        owner.ran50=owner.mRandom.nextInt()%4;
                        // ran50 is between -3 and 3 and is made non-negative only when at least 1
                        // km was covered. Example: 10 km with ran50 2 shows an average of 62.
                        if(owner.ran50<0 && owner.kmcovered>=1){owner.ran50=- owner.ran50;}
                        
                    }
                    
                    else if(owner.gametime==5 || owner.gametime==30 || owner.gametime==60 || owner.gametime==85 || owner.gametime==130 || owner.gametime==170 || owner.gametime==205 || owner.gametime==240 || owner.gametime==275 || owner.gametime==325 || owner.gametime==360 || owner.gametime==400 || owner.gametime==450 || owner.gametime==500 || owner.gametime==525 || owner.gametime==550 || owner.gametime==580 || owner.gametime==610 || owner.gametime==650 || owner.gametime==720 || owner.gametime==750 || owner.gametime==775 || owner.gametime==800 || owner.gametime==830 || owner.gametime==865 || owner.gametime==900)
                    {
                        // On each listed frame an opponent is spawned according to speed. Above
                        // 165 it approaches in a random lane. From 90 to 165 it approaches in a
                        // random lane or recedes in the lane away from the player. Below 90 it
                        // always recedes away from the player.
                        if(owner.bikespeed>165)
                        {
                            owner.mRandom=new Random();
                            owner.ranbike =owner.mRandom.nextInt()%2;
                            if(owner.ranbike<0)
                                {
                                owner.ranbike=-owner.ranbike;
                            }
                            if (owner.ranbike==0){owner.oppcnt=22;}else if(owner.ranbike==1){owner.oppcnt=72;}
                        }
                        else if(owner.bikespeed>=90 && owner.bikespeed<=165)
                        {
                            owner.mRandom=new Random();
                            owner.ranbike =owner.mRandom.nextInt()%3;
                            if(owner.ranbike<0)
                                {
                                    owner.ranbike=-owner.ranbike;
                                }
                            if (owner.ranbike==0){owner.oppcnt=22;}
                            else if(owner.ranbike==1){owner.oppcnt=72;}
                            else if (owner.ranbike==2)
                                {
                                    // A receding opponent is placed in the other lane from the
                                    // player: oppcnt 50 (right lane) when bikex<=75, otherwise 0
                                    // (left lane).
                                    if(owner.bikex<=75){
                                        owner.oppcnt=50;owner.ranbike=3;
                                    }else{
                                         owner.oppcnt=0;owner.ranbike=4;
                                     }
                                }
                                    
                        }
                        else if(owner.bikespeed<90) 
                        {
                            // A value of 2 is replaced at once by 3 or 4, so it never reaches the
                            // animation code.
                            owner.ranbike=2;
                            if(owner.bikex<=75){
                                owner.oppcnt=50;owner.ranbike=3;
                            }
                            else{
                                 owner.oppcnt=0;owner.ranbike=4;
                                 }
                        }
                
                    }
                }
                }
            
                    //state15= end of game  
                else if(owner.state==15){
                    // highscorecheck lets the record store be written only once per game over; the
                    // countdown sets it back to true.
                    owner.score=owner.kmcovered;
                    if(owner.highscorecheck)
                    {
                owner.highscoretext=owner.HighScore(owner.score);
                owner.highscorecheck =false;
                    }
                    g.setColor(0xFFFFFF);
                    g.drawImage(owner.gameover,0,0,Graphics.TOP|Graphics.LEFT);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString("Distance Covered: "+owner.kmcovered+"KM", 9, 175, Graphics.TOP|Graphics.LEFT);
                    g.drawString("Average Speed: " +(owner.kmcovered*6+owner.ran50)+"kmph.",11,190,Graphics.TOP|Graphics.LEFT );
                    // Clears race progress every game-over frame; playagain=1 makes menu row 1
                    // read Play Again.
                    owner.game=0;owner.press=1;owner.kmt=0;owner.dash=0;owner.dasht=0;owner.gametime=0;owner.ranbike=0;owner.tiltcnt=0;owner.speedran=0;owner.bikespeed=0;owner.pathcnt=0;owner.pathtime=0;owner.turn=0;owner.biketurn=0;owner.oppcnt=0;owner.playagain=1;owner.up=0;owner.down=0;
                    owner.overcnt++;
                    // Keys are blocked for the first 20 game-over frames; after that, subState 15
                    // lets fire return to the menu, and start=0 makes the next race begin with a
                    // countdown.
                    if(owner.overcnt>=20){
                        owner.press=0;owner.start=0;owner.subState=15;}
                    
                }
            }
            
            /**
             * Called every 50 ms from the timer thread. It applies input and speed changes to the
             * shared fields, then asks for a repaint. It and paint() lock the canvas, so a tick
             * never runs in the middle of a paint.
             */
            public synchronized void scroll() {
                    // The frames-per-image value changes only at cycle boundaries (cnt 0 or
                    // speed*4), so paint's bands never shift mid-cycle. Example: bikespeed 120
                    // gives speed 4. At 0 no branch matches and the last speed is kept.
                    if(owner.cnt==0 ||owner.cnt==owner.speed*4 ){if(owner.bikespeed>0 && owner.bikespeed<=40) owner.speed=7;
                    else if(owner.bikespeed>40 && owner.bikespeed<=80) owner.speed=6;
                    else if(owner.bikespeed>80 && owner.bikespeed<=115) owner.speed=5;
                    else if(owner.bikespeed>115 && owner.bikespeed<=150) owner.speed=4;
                    else if(owner.bikespeed>150 && owner.bikespeed<=175) owner.speed=3;
                    else if(owner.bikespeed>175) owner.speed=2;}
                    
                    // Holding UP in a race adds 7 to 9 per tick while bikespeed is at most 175, so
                    // the top speed lies between 176 and 184. Without UP the speed decays by 1 per
                    // tick.
                    if(owner.up==1 && owner.state==10){owner.speedran=owner.mRandom.nextInt()%3;if(owner.speedran<0) owner.speedran=-owner.speedran; if(owner.bikespeed<=175) {owner.speedran+=7; owner.bikespeed+=owner.speedran;}}
                    else if(owner.up!=1 && owner.state==10) if(owner.bikespeed>0) owner.bikespeed--;
                    
                    // In the menu, up and down move one row per press within rows 1 to 6 and clear
                    // their flag; in a race only keyReleased clears up.
                    if(owner.up==1 && owner.state==2){if(owner.selectno>1){owner.selectno--;owner.selecty-=15;}owner.up=0;}
                    if(owner.down==1 && owner.state==2){if(owner.selectno<6){owner.selectno++;owner.selecty+=15;}owner.down=0;}
                    // At most one fire branch runs per tick and clears fire. An info screen
                    // returns to the menu because selectno still names its row, while the exit
                    // branch leaves fire set because paint ends the app.
                    if(owner.fire==1 && owner.subState==5){owner.state=2;owner.subState=0;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==2 && owner.selectno==1){owner.state=10;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==2 && owner.selectno==2){owner.state=3;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==3 && owner.selectno==2){owner.state=2;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==2 && owner.selectno==3){owner.state=4;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==4 && owner.selectno==3){owner.state=2;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==2 && owner.selectno==4 && owner.sound==0){owner.sound=1;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==2 && owner.selectno==4 && owner.sound==1){owner.sound=0;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==2 && owner.selectno==5){owner.state=5;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==5 && owner.selectno==5){owner.state=2;owner.fire=0;}
                    else if(owner.fire==1 && owner.state==2 && owner.selectno==6){owner.state=6;}
                    else if(owner.fire==1 && owner.state==15 && owner.subState==15) {owner.state=2;owner.fire=0;}
                    // Steering moves the bike 7 px per tick and starts a tilt, but only while it
                    // is moving.
                    if(owner.left==1 && owner.bikex>0  && owner.bikespeed>0 && owner.state==10) {owner.bikex-=7;owner.biketurn=2;owner.tiltcnt=0;}
                    else if(owner.left==1 && owner.bikex<0  && owner.bikespeed>0 && owner.state==10) {owner.bikespeed-=9;owner.dash=1;}
                    if(owner.right==1 && owner.bikex<=150  && owner.bikespeed>0 && owner.state==10) {owner.bikex+=7;owner.biketurn=1;owner.tiltcnt=0;}
                    else if(owner.right==1 && owner.bikex>150 && owner.bikespeed>0 && owner.state==10) {owner.bikespeed-=9;owner.dash=1;}

                    // Clamps speed after the cornering and decay steps, which could push it below
                    // zero.
                    if(owner.bikespeed<=0) owner.bikespeed=0;
                    // Only requests drawing; paint runs later and, being synchronized on the
                    // canvas, waits for this tick to finish.
                    repaint();
            }

            /**
             * Each press only raises a flag; scroll acts on it during the next tick. Key code -6
             * acts as fire on the menu and info screens, and during a race it opens the menu with
             * game still 1, so the race can be continued.
             */
            public void keyPressed(int keyCode) {
                if( owner.press==0){
                //Key pressed, not released
                    switch(getGameAction(keyCode)){
                    case FIRE: if(owner.fire==0) owner.fire=1; break;
                    case LEFT: if(owner.left==0) owner.left=1; break;
                    case RIGHT: if(owner.right==0) owner.right=1; break;
                    case UP: if(owner.up==0) owner.up=1; break;
                    case DOWN: if(owner.down==0) owner.down=1; break;
                    default:  if(keyCode==-6){
                        if(owner.state==2 || owner.state==3 || owner.state==4 || owner.state==5) if(owner.fire==0) owner.fire=1;
                            if(owner.state==10) owner.state=2;
                    }
                }
            }
        }

            /**
             * Releases clear only the race's held keys; menu and fire flags are cleared by scroll
             * once they have been handled.
             */
            public void keyReleased(int keyCode) {
                switch(getGameAction(keyCode)){
                case UP: if(owner.state==10) owner.up=0; break;
                case LEFT: if(owner.state==10) owner.left=0; break;
                case RIGHT: if(owner.state==10) owner.right=0; break;
                default: break;
            }
        }
    }
    /**
     * Runs on the timer thread and forwards each tick to the canvas's scroll().
     */
    static class FieldMover extends TimerTask {
        private final XciteBike owner;
        FieldMover(XciteBike owner) {
            this.owner = owner;
        }
        public void run() {
            owner.canvas.scroll();
        }
    }
    //highscore check 
    public boolean highscoretext=false;
    /**
     * Reset to true at each countdown and set false once the game-over screen has checked the
     * score.
     */
    public boolean highscorecheck=true;
    /**
     * Record store name shared by the save and display methods.
     */
    static final String DBNAME = "Excitebike7650";
    /**
     * Reads record 1 (a missing record counts as 0) and compares it with the score cast to a byte,
     * so scores above 127 wrap negative (130 becomes -126). A better score replaces the stored one
     * and returns true. Any record store error returns false.
     */
    public boolean HighScore(int score)
    {
        RecordStore rs = null;
        byte[] data = new byte[1];

        try
        {
            rs = RecordStore.openRecordStore(DBNAME, true);
            try
            {
           //get the record
                data = rs.getRecord(1);
            }
            catch (InvalidRecordIDException e)
            {
           //a missing record counts as 0
                data[0]=0;
            }

       //check the high score
            if( data[0] < (byte) score )
            {
                rs.closeRecordStore();
                rs = null;
                // Deleting and recreating the store makes the single new record get id 1 again,
                // which is the id both read methods ask for.
                RecordStore.deleteRecordStore(DBNAME);
                rs = RecordStore.openRecordStore(DBNAME, true);
                byte[] best = new byte[1];
                best[0]=(byte) score;
                {
                    // Prints the stored byte to the console before and after the write.
                    System.out.println(best[0]);
                    rs.addRecord(best, 0, best.length);
                    rs.closeRecordStore();
                    System.out.println(best[0]);
                    return true;
                }
            }
            rs.closeRecordStore();
            return false;
        }
        catch (RecordStoreException rse)
        {
            return false;
        }
    }
    /**
     * Returns the stored best distance byte, or 0 when the store has no record or cannot be read.
     */
    public byte HighScoreDisplayDB(){
        RecordStore rs = null;
        byte[] bestRank = new byte[1];
        try
        {
            rs = RecordStore.openRecordStore(DBNAME, true);
            try
            {
      //get the record
                bestRank = rs.getRecord(1);
                rs.closeRecordStore();
                rs = null;
                return bestRank[0];
            }
            catch (InvalidRecordIDException e)
            {
      //a missing record counts as 0
                bestRank[0]=0;
                rs.closeRecordStore();
                rs = null;
                return(0);
            }
        }
        catch (RecordStoreException rse)
        {
            return(0);
        }
    }

    /**
     * Required by the sound listener interface; it takes no action on sound state changes.
     */
    public void soundStateChanged (Sound sound, int state) {

    }

    /**
     * Stopping the timer halts scroll and the repaints it requests; the paused flag tells startApp
     * to resume rather than reset.
     */
    public void pauseApp() {
        timer.cancel();paused=true;
    }
    /**
     * Called from paint's exit state before notifyDestroyed, so no tick runs after the app ends.
     */
    public void destroyApp(boolean unconditional) {
        timer.cancel();
    }
}
